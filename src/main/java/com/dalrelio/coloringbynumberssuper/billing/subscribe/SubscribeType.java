package com.dalrelio.coloringbynumberssuper.billing.subscribe;

/**
 * The two subscription products: the one sold earlier and the current one.
 */
public enum SubscribeType {
    /**
     * SubscribeBilling treats every value but OLD as the current product.
     */
    OLD, NEW
}
