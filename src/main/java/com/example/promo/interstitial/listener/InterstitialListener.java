package com.example.promo.interstitial.listener;

import android.os.Parcelable;

/**
 * Callbacks of InterstitialDialog. Parcelable, so the dialog can keep it in its arguments. Java,
 * so that the dialog's nullable action URL and the adapter's String override both fit it.
 */
public interface InterstitialListener extends Parcelable {
    void onAdClosed();

    void onAdOpened();

    /**
     * actionUrl may be null, because the dialog passes a nullable URL.
     */
    void onAdClick(String actionUrl);
}
