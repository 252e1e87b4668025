/*
 * Drives the pages of the home screen's slider under Robolectric: share and rate, the subscription
 * offer and the promo page. A billing binder built from a dynamic proxy answers as the store,
 * refuses every purchase and records the product asked for, so the test can show that a refused
 * purchase leaves ads on. Catalogue and promo data come from a local static file server reached
 * through the JVM's HTTP proxy properties, which are set only while the home screen loads and
 * cleared afterwards. The steps share one activity and run in page order, and each reads the next
 * started intent, so every click must consume its own intent before the next step.
 */
package com.dalrelio.coloringbynumberssuper;

import static com.dalrelio.coloringbynumberssuper.SplashTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;

import stubserver.StaticFileServer;

/** Job 4: the home screen's slider pages (share, rate, subscribe, promo). */
@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    /**
     * Product id passed to getBuyIntent, captured by the proxy; it stays null until a purchase is
     * attempted.
     */
    private String bought;

    /** The store's billing service, here turning every purchase down, as the real library binds it. */
    private void storeThatRefuses() {
        // The binder's queryLocalInterface returns the proxy, so the billing code gets the
        // interface object directly rather than going through a remote transaction.
        Binder binder = new Binder() {
            final IInterface service = (IInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                        // The third argument of getBuyIntent is the product id, which the test
                        // later compares with purchase_no_ads_id.
                        if (method.getName().equals("getBuyIntent")) bought = (String) args[2];
                        // asBinder must hand back the enclosing binder; here `this` is the Binder,
                        // since a lambda does not bind its own `this`.
                        if (method.getName().equals("asBinder")) return this;
                        Bundle refused = new Bundle();
                        refused.putInt("RESPONSE_CODE", 1);
                        // Methods returning int get 3, methods returning a Bundle get one whose
                        // RESPONSE_CODE is 1, and all others get null; getBuyIntent therefore
                        // returns the refusal bundle.
                        return method.getReturnType() == int.class ? 3 : method.getReturnType() == Bundle.class ? refused : null;
                    });

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service;
            }
        };
        // Registers the binder for the store's billing bind action and package, so a bindService
        // with that intent connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), binder);
    }

    @Test
    public void sliderSharesRatesSubscribesAndPromotes() throws Exception {
        storeThatRefuses();
        // The server is started on a free port and plain HTTP is routed to it through the proxy
        // properties, so the app's requests reach the stub files.
        StaticFileServer server = new StaticFileServer(new File("stubs/server"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        CategoryActivity activity;
        ViewPager slider;
        try {
            activity = HomeScreenTest.home().get();
            slider = activity.findViewById(R.id.infiniteSlider);
            // The adapter reaches four pages only after the background loads finish; waitFor keeps
            // advancing the main looper until then, and the finally block stops the server and
            // clears the proxy even if this fails.
            assertTrue(waitFor(() -> slider.getAdapter().getCount() == 4)); // basic, share/rate, subscribe, promo
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }

        View privacy = activity.findViewById(R.id.privacyPolicyLink); // above the page dots (16dp from the bottom)
        // The privacy link must end at least 16dp above the slider's bottom, converted to pixels
        // with the display density: at density 2 that is 32 px.
        assertTrue(privacy.getBottom() <= slider.getHeight() - 16 * activity.getResources().getDisplayMetrics().density);

        // Share opens a chooser that wraps a send intent; its text starts with the share body and
        // ends with the package name.
        activity.findViewById(R.id.topPagerShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_body)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

        activity.findViewById(R.id.topPagerRate).performClick();
        // Rate does not leave the app at once; it shows a dialog, and only that dialog's OK button
        // opens the store page for this package.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // Jumps without animation to the subscription page; idling lays it out so its clickLayout
        // can be found and clicked.
        slider.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.clickLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The offer dialog shows the price; clicking subscribe closes it and asks the refusing
        // store for the no-ads product.
        DialogFragment offer = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog");
        assertEquals("9.99$", ((TextView) offer.getDialog().findViewById(R.id.price)).getText().toString());
        offer.getDialog().findViewById(R.id.subscribe_button_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PurchaseDialog"));
        assertEquals(activity.getString(R.string.purchase_no_ads_id), bought);
        assertTrue(MyApplication.getInstance().getShowAds()); // the store refused: ads stay on

        // The promo page shows two entries, and tapping the first entry's image opens the store
        // page of its package.
        slider.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup promo = activity.findViewById(R.id.promoLayout);
        assertEquals(2, promo.getChildCount());
        promo.getChildAt(0).findViewById(R.id.promoImage).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.promo.first"),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
