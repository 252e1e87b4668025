/*
 * Builds the ad requests used by the interstitial and rewarded managers. When MyApplication's NPA
 * flag is on, it adds the AdMob network extra npa with the value 1; otherwise it attaches an empty
 * extras bundle.
 */
package com.dalrelio.coloringbynumberssuper.ads;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.dalrelio.coloringbynumberssuper.MyApplication;

public class AdRequestGetter {
    public static AdRequest getAdRequest() {
        Bundle extras = new Bundle();
        // The flag is read at call time, so a change made through setNPA applies to the next
        // request built and not to ads that have already loaded.
        if (MyApplication.getInstance().isNPA()) {
            Log.d("npa", "0");
            extras.putString("npa", "1");
        } else {
            Log.d("npa", "1");
        }

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return requestBuilder.build();
    }
}
