package com.dalrelio.coloringbynumberssuper.offer;

/**
 * Told by OfferLayout when its badge is tapped, shown or hidden.
 */
public interface OfferListener {
    void onOfferClick(int offerBadgeValue);

    void onOfferShow(String tag);

    void onOfferHide(String tag);
}
