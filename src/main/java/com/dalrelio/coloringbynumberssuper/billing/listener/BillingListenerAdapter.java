/*
 * Gives every BillingListener method an empty body, so any store result a subclass does not
 * override is dropped.
 */
package com.dalrelio.coloringbynumberssuper.billing.listener;

import com.dalrelio.coloringbynumberssuper.billing.subscribe.SubscribeType;

/**
 * Empty BillingListener, so a screen overrides only the calls it handles.
 */
public class BillingListenerAdapter implements BillingListener {
    @Override
    public void onSubscribedInitialized(boolean subscribed, SubscribeType type, String subscribeId) {
    }

    @Override
    public void onSubscribedCallback(SubscribeType type) {
    }

    @Override
    public void onPurchasesInitialized() {
    }

    @Override
    public void onPurchasesCallback() {
    }
}
