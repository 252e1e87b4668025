/*
 * Keeps one shared interstitial ad for the whole app: the first getInstance call creates it, sets
 * its unit ID from resources and starts loading it at once. showInterstitial shows the ad if it is
 * ready; otherwise it starts a load, unless one is already running. Each close tells the current
 * listener, loads the next ad and saves the time through InterstitialController. Loads, failures
 * and openings are logged to Flurry, the latter two with running counts. Screens attach a listener
 * with setListener and drop it with releaseListener, since the singleton outlives them.
 */
package com.dalrelio.coloringbynumberssuper.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.example.promo.interstitial.controller.InterstitialController;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.AdRequestGetter;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {

    private static final String LOG = "interst_log";

    /**
     * Counts of ads opened and of failed loads since this manager was created; each Flurry event
     * carries the current count, so the third failure is logged with failed_counter 3.
     */
    private int flurryCounter;
    private int failedCounter;

    /**
     * Shared across all callers. The first Context passed to getInstance is kept for the ad's
     * lifetime.
     */
    private static InterstitialManager singleton;
    /**
     * Holds at most one listener: setListener replaces any earlier one, and null is allowed
     * because each callback checks for it.
     */
    private InterstitialListener interstitialListener;
    private InterstitialAd interstitialAd;

    public interface InterstitialListener {
        void onOpen();

        void onClosed();
    }

    private InterstitialManager(Context context) {
        createInterstitial(context);
    }

    /**
     * Only the first call creates the manager and uses its Context; later calls ignore their
     * argument and return the existing one.
     */
    public static InterstitialManager getInstance(Context context) {
        if (singleton == null) {
            singleton = new InterstitialManager(context);
        }
        return singleton;
    }

    /**
     * Returns this so the listener can be set in the same expression as getInstance.
     */
    public InterstitialManager setListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
        return this;
    }

    private void createInterstitial(final Context context) {
        // The guard keeps the ad and its AdListener from being built twice for this manager.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.INTERSTITIAL_AD_UNIT_ID));
            requestInterstitial();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    FlurryAgent.logEvent("ad_interstitial_load_success");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.i(LOG, "onAdFailedToLoad - " + errorCode);
                    failedCounter++;
                    Map<String, String> map = new HashMap<>();
                    map.put("failed_id", String.valueOf(errorCode));
                    map.put("failed_counter", String.valueOf(failedCounter));
                    FlurryAgent.logEvent("ad_interstitial_load_failed", map);
                }

                @Override
                public void onAdClosed() {
                    if (interstitialListener != null) {
                        interstitialListener.onClosed();
                    }
                    // An interstitial is shown only once, so the next one is requested as soon as
                    // this one closes, and the close time is then saved.
                    requestInterstitial();
                    InterstitialController.saveCurrentTime();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (interstitialListener != null) {
                        interstitialListener.onOpen();
                    }
                    flurryCounter += 1;
                    Map<String, String> map = new HashMap<>();
                    map.put("interstitialCounter", String.valueOf(flurryCounter));
                    FlurryAgent.logEvent("Interstitial_Show", map);
                }
            });
        }
    }

    private void requestInterstitial() {
        Log.i(LOG, "requestInterstitial");
        if (interstitialAd != null) {
            interstitialAd.loadAd(AdRequestGetter.getAdRequest());
        }
    }

    public InterstitialAd getInterstitial() {
        return interstitialAd;
    }

    /**
     * Never waits: a ready ad is shown now; otherwise the call only starts a load for a later
     * call, and the isLoading check keeps it from issuing a second request over one in progress.
     */
    public void showInterstitial() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (!interstitialAd.isLoading()) {
                    requestInterstitial();
                }
            }
        }
    }

    /**
     * Clears the listener so the singleton stops calling back into a screen that has gone away;
     * the ad itself goes on loading and reloading.
     */
    public void releaseListener() {
        if (interstitialListener != null) {
            interstitialListener = null;
        }
    }
}
