/*
 * Returns the concrete billing classes typed as BillingCore: a subscription of the given type, or
 * the purchase that removes ads.
 */
package com.dalrelio.coloringbynumberssuper.billing;

import android.content.Context;

import com.dalrelio.coloringbynumberssuper.billing.purchases.PurchasesNoAd;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeBilling;
import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;

/**
 * Creates the billing objects; each still needs init(listener) before use.
 */
public class BillingFactory {

    public static BillingCore getSubscribe(SubscribeType type, Context context) {
        // Each call makes a new object; nothing is cached here.
        return new SubscribeBilling(context, type);
    }

    public static BillingCore getPurchases(Context context) {
        return new PurchasesNoAd(context);
    }
}
