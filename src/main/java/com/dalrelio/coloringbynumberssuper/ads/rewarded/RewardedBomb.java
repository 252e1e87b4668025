/*
 * Rewarded-video variant for bombs: it loads an ad as soon as it is built and reports each event
 * to the RewardedListener tagged with RewardedType.BOMB. showRewardedVideo installs a fresh core
 * listener, logs the accepted dialog to Flurry, then plays the video, or asks the listener for a
 * not-ready dialog if nothing has loaded. The close handling in RewardedCore decides whether
 * onRewardedCompleted or the canceled dialog follows. showToast joins two string resources around
 * the granted amount.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;

public class RewardedBomb extends RewardedCore {

    /**
     * init runs only after the base constructor has stored the context, because it needs the
     * context to get the rewarded ad.
     */
    RewardedBomb(Context context, RewardedListener rewardedListener) {
        super(context, rewardedListener);
        init();
    }

    @Override
    public void showRewardedVideo() {
        // The listener is installed before show, so the reward and close callbacks of this video
        // are tagged as bomb rather than with the type of whichever variant set a listener last.
        super.showRewardedVideo();

        FlurryAgent.logEvent("Bomb_Rewarded_Dialog_Yes");

        // With no loaded video the listener is asked for the not-ready dialog instead, and nothing
        // is played.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            showVideoNotReadyDialog();
        }
    }

    @Override
    protected RewardedVideoAdListener getListener() {
        return new Listener();
    }

    @Override
    protected RewardedType getRewardedType() {
        return RewardedType.BOMB;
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
        // With amount 3 the text is the first-part string, a space, 3, a space and the bomb
        // last-part string.
        String msg = context.getResources().getString(R.string.added_first_part)
                + " " + amount + " " +
                context.getResources().getString(R.string.bomb_added_last_part);
        ToastCustom.getInstance(context).showToast(msg, view);
    }
}
