package com.dalrelio.coloringbynumberssuper.billing.listener;

import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;

/**
 * What BillingCore learns from the store: owned items at start and completed purchases.
 */
public interface BillingListener {
    void onSubscribedInitialized(boolean subscribed, SubscribeType type, String subscribeId);

    /**
     * Both calls carry the type, so one listener can tell the OLD and NEW subscriptions apart.
     */
    void onSubscribedCallback(SubscribeType type);

    void onPurchasesInitialized();

    void onPurchasesCallback();
}
