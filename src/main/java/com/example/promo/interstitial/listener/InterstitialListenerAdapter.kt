package com.example.promo.interstitial.listener

import android.os.Parcel
import android.os.Parcelable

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

    companion object {
        /**
         * Found through every subclass, so a dialog restored after its process was killed reads
         * its listener back: one with the empty defaults, since the caller it reported to is gone.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<InterstitialListenerAdapter> {
            override fun createFromParcel(source: Parcel): InterstitialListenerAdapter = object : InterstitialListenerAdapter() {}

            override fun newArray(size: Int): Array<InterstitialListenerAdapter?> = arrayOfNulls(size)
        }
    }
}
