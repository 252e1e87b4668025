/*
 * Wraps the anjlab BillingProcessor for one subscription product and one one-time product, whose
 * IDs, license key, subscription type and callback handler come from a subclass. init must run
 * first: it stores the listener and creates the processor. subscribe, purchase and release skip
 * the work while the processor is null, but updateSubscribe, getPrice and handelResult use it
 * directly. The inner BillingHandler turns processor callbacks into BillingListener calls, reading
 * the same processor and listener fields.
 */
package com.dalrelio.coloringbynumberssuper.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalrelio.coloringbynumberssuper.billing.listener.BillingListener;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;

import java.lang.ref.WeakReference;

public abstract class BillingCore {
    /**
     * Held weakly so the wrapper does not keep an Activity alive, which means context.get() can
     * return null once that context has been collected.
     */
    protected WeakReference<Context> context;
    private BillingProcessor bp;
    private BillingListener billingListener;

    public BillingCore(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void init(BillingListener billingListener) {
        this.billingListener = billingListener;

        // The handler from getListener receives the processor's callbacks. BillingHandler reads bp
        // and billingListener, so the listener is stored before the processor is built.
        bp = new BillingProcessor(context.get(), getLicenseKey(), getListener());
    }


    public void release() {
        if (bp != null) {
            bp.release();
        }
    }

    public void subscribe(Activity activity) {
        if (bp != null) {
            bp.subscribe(activity, getSubscribeTag());
        }
    }

    public void purchase(Activity activity) {
        if (bp != null) {
            bp.purchase(activity, getPurchasesTag());
        }
    }

    public void updateSubscribe(Activity activity, String oldSubscribeTag) {
        // Requires init to have run, because bp is not null-checked here.
        if (bp.isSubscriptionUpdateSupported()) {
            bp.updateSubscription(activity, oldSubscribeTag, getSubscribeTag());
        }
    }

    public String getPrice() {
        SkuDetails productDetails = bp.getPurchaseListingDetails(getPurchasesTag());
        // When listing details are not loaded yet, a fixed fallback text is returned in place of
        // the store price.
        return productDetails != null ? productDetails.priceText: "9.99$";
    }

    /**
     * Returns true when the processor recognised and handled this activity result, letting the
     * caller know it belonged to a billing flow.
     */
    public boolean handelResult(int requestCode, int resultCode, Intent data) {
        return bp.handleActivityResult(requestCode, resultCode, data);
    }

    protected abstract String getLicenseKey();
    protected abstract String getSubscribeTag();
    protected abstract String getPurchasesTag();
    protected abstract SubscribeType getSubscribeType();
    protected abstract BillingProcessor.IBillingHandler getListener();



    public class BillingHandler implements BillingProcessor.IBillingHandler {

        @Override
        public void onBillingInitialized() {
            // States are reported only when owned purchases load from Google, so on a failed load
            // the listener hears nothing.
            if (bp.loadOwnedPurchasesFromGoogle()) {
                if (billingListener != null) {
                    billingListener.onSubscribedInitialized(bp.isSubscribed(getSubscribeTag()), getSubscribeType(), getSubscribeTag());
                }

                if (bp.isPurchased(getPurchasesTag())) {
                    if (billingListener != null) {
                        billingListener.onPurchasesInitialized();
                    }
                }
            }

        }

        @Override
        public void onProductPurchased(String productId, TransactionDetails details) {
            // The product ID is compared with both tags independently, so a product matching
            // neither produces no callback.
            if (productId.equals(getSubscribeTag())) {
                if (billingListener != null) {
                    billingListener.onSubscribedCallback(getSubscribeType());
                }
            }

            if (productId.equals(getPurchasesTag())) {
                if (billingListener != null) {
                    billingListener.onPurchasesCallback();
                }
            }
        }

        @Override
        public void onPurchaseHistoryRestored() {
        }

        @Override
        public void onBillingError(int errorCode, Throwable error) {

        }
    }
}
