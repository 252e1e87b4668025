/*
 * Checks the home screen built by CategoryActivity. home() waits until the tabs and the figures
 * grid exist, and grid() finds a page's RecyclerView by its fragment's gCategory argument.
 * saveProgress and saveMini write the same app-private files the colouring screen leaves, so
 * progress, check marks and the saved tab can be set up before launch. The tests then read badges,
 * wheels and tab contents, and follow taps to the started activity or dialog. The last test checks
 * that a consent answer is stored and reused on the next launch.
 */
package com.dalrelio.coloringbynumberssuper;

import static com.dalrelio.coloringbynumberssuper.SplashTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braveren.coloringlib.ImageSaver;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.ads.AdRequestGetter;
import com.dalrelio.coloringbynumberssuper.category.CategoryFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

/** Jobs 2 (home screen), 3 (tap on a picture) and 5 (consent), with the tag filtering. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The running test's application; files written through it are the ones the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The home screen once its catalogue has loaded and the first page's grid is laid out. */
    static ActivityController<CategoryActivity> home() throws InterruptedException {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        // The condition needs tabs, a built figures page and at least one laid-out child in its
        // grid.
        assertTrue(waitFor(() -> tabs.getTabCount() > 0 && grid(controller.get(), "figures") != null
                && grid(controller.get(), "figures").getChildCount() > 0));
        return controller;
    }

    /** The grid of the page showing the given tag, null while that page is not built. */
    static RecyclerView grid(CategoryActivity activity, String tag) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so a page not yet created yields null.
            if (fragment instanceof CategoryFragment && fragment.getView() != null
                    && tag.equals(fragment.requireArguments().getString("gCategory"))) {
                return fragment.getView().findViewById(R.id.rvSelection);
            }
        }
        return null;
    }

    /** Saves the picture's zone file as the colouring screen does, with its first n zones coloured. */
    private void saveProgress(String zones, int coloured) throws Exception {
        String xml;
        try (InputStream in = context.getAssets().open("zones/" + zones)) {
            // The \A delimiter makes next() return the whole stream as a single token.
            xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Each replaceFirst marks the next uncoloured zone, so coloured = 1 marks only the first.
        // Asking for more than the file has leaves every zone coloured.
        for (int i = 0; i < coloured; i++) {
            xml = xml.replaceFirst("colored=\"false\"", "colored=\"true\"");
        }
        // Uses the same online_ prefix as the colouring screen, for example
        // online_zones_pic_1.xml.
        try (FileOutputStream out = context.openFileOutput("online_" + zones, Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
    }

    private void saveMini(String name) {
        // A blank 10 by 10 bitmap; its content is never checked.
        new ImageSaver(context).setDirectoryName("online_bitmaps").setFileName(name)
                .savePNG(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void homeShowsTabsGridsBadgesProgressAndSavedPictures() throws Exception {
        // pic_1 is saved fully coloured and pic_3 with one zone, which shows as 20 percent below.
        // stray_m.png has no picture of that name.
        saveProgress("zones_pic_1.xml", 4);
        saveProgress("zones_pic_3.xml", 1);
        saveMini("stray_m.png");
        saveMini("pic_3_m.png");
        ActivityController<CategoryActivity> controller = home();
        CategoryActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Figures", tabs.getTabAt(0).getText().toString());
        assertEquals("My pictures", tabs.getTabAt(2).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());

        RecyclerView figures = grid(activity, "figures");
        assertEquals(2, ((GridLayoutManager) figures.getLayoutManager()).getSpanCount());
        assertEquals(2, figures.getAdapter().getItemCount()); // pic_1 and pic_3; the gifts have no tag
        // Grid order puts pic_1 first and pic_3 second.
        View finished = figures.getChildAt(0), started = figures.getChildAt(1);
        assertNotNull(((ImageView) finished.findViewById(R.id.imgCategoryItem)).getDrawable());
        assertNotNull(((ImageView) started.findViewById(R.id.imgCategoryItem)).getDrawable());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.badge_new).getVisibility());
        assertEquals(View.INVISIBLE, started.findViewById(R.id.badge_new).getVisibility());
        ProgressView check = finished.findViewById(R.id.progressWheel), wheel = started.findViewById(R.id.progressWheel);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(20, wheel.calculateProgressInPercent());
        assertNull(wheel.getBackground());
        assertNotNull(check.getBackground()); // the check mark

        // A selected tab's page exists only after the looper runs, hence the idle before grid().
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView nature = grid(activity, "nature");
        assertEquals(2, nature.getAdapter().getItemCount());
        View rewarded = nature.getChildAt(0);
        // The first nature picture is a rewarded one: ad and wow badges show and its progress
        // wheel is gone.
        assertEquals(View.VISIBLE, rewarded.findViewById(R.id.badge_ad).getVisibility());
        assertEquals(View.VISIBLE, rewarded.findViewById(R.id.badge_wow).getVisibility());
        assertEquals(View.GONE, rewarded.findViewById(R.id.progressWheel).getVisibility());

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = grid(activity, "my");
        assertEquals(1, saved.getAdapter().getItemCount()); // a mini with no picture is left out
        saveMini("pic_1_m.png");
        controller.pause().resume(); // back from colouring: the saved tab is read again
        assertEquals(2, saved.getAdapter().getItemCount());

        // With no active network, a fresh home screen opens on the saved pictures tab, index 2.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CategoryActivity offline = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(2, ((TabLayout) offline.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void tapOpensColouringAndRewardedPictureAsksForTheVideo() throws Exception {
        CategoryActivity activity = home().get();
        View first = grid(activity, "figures").getChildAt(0);
        // The click sets the application's image model and starts ColoringActivity.
        first.findViewById(R.id.imgCategoryItem).performClick();
        assertEquals(ColoringActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("pic_1.png", MyApplication.getInstance().getImageModel().getPicName());

        View rewarded = grid(activity, "nature").getChildAt(0);
        rewarded.findViewById(R.id.imgCategoryItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With ads on and no rewarded video loaded, nothing is started; a dialog tagged
        // RewardedNotReadyDialog appears instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RewardedNotReadyDialog"));

        // With ads off, the same rewarded picture opens directly as pic_2.
        MyApplication.getInstance().setShowAds(false);
        rewarded.findViewById(R.id.imgCategoryItem).performClick();
        assertEquals("pic_2.png", MyApplication.getInstance().getImageModel().getPicName());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void consentIsAskedOnFirstStartAndKept() throws Exception {
        home();
        // The first home launch shows the consent dialog; declining turns on non-personalised ads.
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.noAgreeButton).performClick();
        assertTrue(MyApplication.getInstance().isNPA());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("consent_ad_npa", false));
        java.util.List<ShadowLog.LogItem> npa = ShadowLog.getLogsForTag("npa");
        assertEquals("0", npa.get(npa.size() - 1).msg); // the banner is requested again, not personalised
        // The shared ad request carries npa 1 in its AdMob network extras.
        assertEquals("1", AdRequestGetter.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        MyApplication.getInstance().setNPA(false);
        int shown = ShadowDialog.getShownDialogs().size();
        // A stored answer means no new dialog on a second launch, and the flag returns to true
        // from preferences after being cleared in memory.
        Robolectric.buildActivity(CategoryActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(MyApplication.getInstance().isNPA());
    }
}
