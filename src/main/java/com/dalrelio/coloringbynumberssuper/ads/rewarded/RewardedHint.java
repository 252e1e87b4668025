/*
 * Rewarded-video variant for hints, tagged RewardedType.HINT in every call to the
 * RewardedListener. It starts loading an ad when it is built. Its showRewardedVideo installs the
 * core listener, logs the accepted hint dialog to Flurry and then plays the video, or asks for the
 * not-ready dialog if none has loaded. After the video closes, RewardedCore picks completion or
 * the canceled dialog, and showToast tells the user how many hints were added.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;

public class RewardedHint extends RewardedCore {

    /**
     * init must follow the base constructor, because it uses the stored context to get and load
     * the rewarded ad.
     */
    RewardedHint(Context context, RewardedListener rewardedListener) {
        super(context, rewardedListener);
        init();
    }

    @Override
    public void showRewardedVideo() {
        // Installing the listener first makes this video's reward and close events report the hint
        // type, even if another variant set its own listener earlier.
        super.showRewardedVideo();

        FlurryAgent.logEvent("Hint_Rewarded_Dialog_Yes");

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // Nothing is played here; the user gets the not-ready dialog through the listener, if
            // one is set.
            showVideoNotReadyDialog();
        }
    }

    @Override
    protected RewardedVideoAdListener getListener() {
        return new Listener();
    }

    @Override
    protected RewardedType getRewardedType() {
        return RewardedType.HINT;
    }

    @Override
    protected String getAdId() {
        return context.getResources().getString(R.string.REWARDED_AD_UNIT_ID);
    }

    @Override
    public void showRewardedDialog() {
        if (rewardedListener != null) {
            rewardedListener.showRewardedDialog(getRewardedType());
        }
    }

    @Override
    public void showCanceledRewardedDialog() {
        if (rewardedListener != null) {
            rewardedListener.showCanceledRewardedDialog(getRewardedType());
        }
    }

    @Override
    public void showVideoNotReadyDialog() {
        if (rewardedListener != null) {
            rewardedListener.showVideoNotReadyDialog(getRewardedType());
        }
    }

    @Override
    public void onRewardedCompleted() {
        rewardedListener.onRewardedComplete(getRewardedType());
    }

    @Override
    public void showToast(View view, int amount) {
        // Joins the shared first-part string, the amount and the hint last-part string with single
        // spaces; with amount 5 the count appears as 5 between them.
        String msg = context.getResources().getString(R.string.added_first_part)
                + " " + amount + " " +
                context.getResources().getString(R.string.hint_added_last_part);
        ToastCustom.getInstance(context).showToast(msg, view);
    }
}
