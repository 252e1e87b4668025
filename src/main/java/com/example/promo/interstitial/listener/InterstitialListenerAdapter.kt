package com.example.promo.interstitial.listener

import android.os.Parcel

/**
 * Empty defaults let subclasses override only the callbacks they need; parceling writes no fields.
 */
abstract class InterstitialListenerAdapter : InterstitialListener {
    override fun onAdClosed() {}

    override fun onAdOpened() {}

    override fun onAdClick(actionUrl: String) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
