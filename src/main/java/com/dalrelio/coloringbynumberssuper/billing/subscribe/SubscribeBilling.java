/*
 * Fills BillingCore's hooks for one subscription: the licence key and the subscription id come
 * from string resources, the id chosen by the SubscribeType given at construction, while the
 * purchase tag is empty. Each getListener call returns a new BillingHandler.
 */
package com.dalrelio.coloringbynumberssuper.billing.subscribe;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.billing.BillingCore;

/**
 * A subscription of the given type; its product id and the licence key come from resources. It
 * sells no one-time product.
 */
public class SubscribeBilling extends BillingCore {
    private final SubscribeType type;

    public SubscribeBilling(Context context, SubscribeType type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String getLicenseKey() {
        return context.get().getString(R.string.billing_license_key);
    }

    @Override
    protected String getSubscribeTag() {
        // OLD maps to subscribe_old_id; any other type, so NEW or null, maps to subscribe_new_id.
        return context.get().getString(type == SubscribeType.OLD
                ? R.string.subscribe_old_id : R.string.subscribe_new_id);
    }

    @Override
    protected String getPurchasesTag() {
        return "";
    }

    @Override
    protected SubscribeType getSubscribeType() {
        return type;
    }

    @Override
    protected BillingProcessor.IBillingHandler getListener() {
        return new BillingHandler();
    }
}
