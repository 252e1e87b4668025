/*
 * Keeps process-wide state that decides when an interstitial ad may be shown and passes its media
 * and action URLs to a preloading service. startCachingService stores both URLs and starts
 * VideoPreLoadingService with them. Callers then poll isShow, which counts calls and checks a
 * loading flag, the time elapsed and a per-session cap. Each time isShow returns true it clears
 * the counter and the flag and restarts the timer, so the flag must be set true again before the
 * next show.
 */
package com.example.promo.interstitial.controller

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.promo.interstitial.data.model.Interstitial
import com.example.promo.interstitial.data.model.InterstitialFormat
import com.example.promo.interstitial.data.network.ApiFactory
import com.example.promo.interstitial.service.VideoPreLoadingService
import com.example.promo.interstitial.ui.viewmodel.InterstitialViewModel
import com.example.promo.interstitial.ui.viewmodel.ViewModelFactory

object InterstitialController {

    var interstitialFormat: InterstitialFormat? = null
    var mediaUrl: String? = null
    var actionUrl: String? = null
    /**
     * Minimum gap in milliseconds since saveTime; the default of 30000 is 30 seconds.
     */
    private var showDelay = 30000L
    private var counterMax = 3
    private var sessionCounterMax = 3
    private var counter = 0
    private var sessionCounter = 0
    /**
     * Stays zero until saveCurrentTime or a successful isShow, so the first check measures from
     * the epoch and the delay is already met.
     */
    private var saveTime = 0L
    /**
     * Only outside code sets this true; isShow clears it after every show.
     */
    var loading = false


    @JvmStatic fun getMediaFormat(): InterstitialFormat? = interstitialFormat

    @JvmStatic fun getMediaLink(): String? = mediaUrl

    @JvmStatic fun getActionLink(): String? = actionUrl

    @JvmStatic fun setShowDelay(showDelay: Long) {
        this.showDelay = showDelay
    }

    @JvmStatic fun setCounterMax(counterMax: Int) {
        this.counterMax = counterMax
    }

    @JvmStatic fun setSessionCounterMax(sessionCounterMax: Int) {
        this.sessionCounterMax = sessionCounterMax
    }

    @JvmStatic fun saveCurrentTime() {
        this.saveTime = System.currentTimeMillis()
    }

    @JvmStatic fun isShow(): Boolean {
        val timer = System.currentTimeMillis() - saveTime
        // The counter grows on every call, even when a later gate fails; with counterMax 3 the
        // third call is the first that can succeed, and counting continues past 3 until the time
        // and loading gates also pass.
        val count = ++counter
        // sessionCounter is private and never reset, so with the default of 3 at most three shows
        // happen while the process lives.
        if (sessionCounter < sessionCounterMax && count >= counterMax && loading){
            if (timer >= showDelay) {
                saveTime = System.currentTimeMillis()
                counter = 0
                loading = false
                sessionCounter++
                return true
            }
        }
        return false
    }

    @JvmStatic fun getInterstitialViewModel(viewModelStoreOwner: ViewModelStoreOwner): InterstitialViewModel =
        ViewModelProvider(viewModelStoreOwner, ViewModelFactory(ApiFactory.getClient()))[InterstitialViewModel::class.java]


    @JvmStatic fun startCachingService (packageContext: Context, interstitial: Interstitial?) {
        /** Media */
        mediaUrl = interstitial?.ad_url;

        /** Action */
        actionUrl = interstitial?.action_url
        val intent = Intent(packageContext, VideoPreLoadingService::class.java)
        intent.putStringArrayListExtra("VIDEO_URL", arrayListOf(interstitial?.ad_url))
        intent.putExtra("ACTION_URL", interstitial?.action_url)
        packageContext.startService(intent)
    }
}
