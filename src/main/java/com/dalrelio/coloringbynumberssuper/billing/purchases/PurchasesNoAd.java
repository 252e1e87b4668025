package com.dalrelio.coloringbynumberssuper.billing.purchases;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.billing.BillingCore;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;

/**
 * The one-time purchase that turns ads off; its product id and the licence key come from
 * resources. It has no subscription.
 */
public class PurchasesNoAd extends BillingCore {

    public PurchasesNoAd(Context context) {
        super(context);
    }

    @Override
    protected String getLicenseKey() {
        return context.get().getString(R.string.billing_license_key);
    }

    @Override
    protected String getSubscribeTag() {
        // An empty tag and a null type both mark that there is no subscription.
        return "";
    }

    @Override
    protected String getPurchasesTag() {
        return context.get().getString(R.string.purchase_no_ads_id);
    }

    @Override
    protected SubscribeType getSubscribeType() {
        // Anything reading the type must allow null here.
        return null;
    }

    @Override
    protected BillingProcessor.IBillingHandler getListener() {
        return new BillingHandler();
    }
}
