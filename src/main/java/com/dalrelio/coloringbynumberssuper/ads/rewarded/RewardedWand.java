/*
 * Rewarded-video variant for the magic wand, tagged RewardedType.MAGIC_WAND in each listener call.
 * It begins loading an ad when it is built. showRewardedVideo installs the core listener, logs the
 * accepted wand dialog to Flurry, then plays the video, or asks for the not-ready dialog if none
 * has loaded. RewardedCore's close handling picks completion or the canceled dialog, and showToast
 * reports the number of wands added.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;

public class RewardedWand extends RewardedCore {

    /**
     * init runs after the base constructor because it needs the stored context to get the rewarded
     * ad and start its load.
     */
    RewardedWand(Context context, RewardedListener rewardedListener) {
        super(context, rewardedListener);
        init();
    }

    @Override
    public void showRewardedVideo() {
        // The listener goes in before show, so this video's reward and close callbacks report the
        // wand type rather than the type of any variant that set a listener earlier.
        super.showRewardedVideo();

        FlurryAgent.logEvent("Magic_Wand_Rewarded_Dialog_Yes");

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // The not-ready dialog replaces playback when no video has loaded yet.
            showVideoNotReadyDialog();
        }
    }

    @Override
    protected RewardedVideoAdListener getListener() {
        return new Listener();
    }

    @Override
    protected RewardedType getRewardedType() {
        return RewardedType.MAGIC_WAND;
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
        // With amount 1 the text is the shared first-part string, a space, 1, a space and the wand
        // last-part string.
        String msg = context.getResources().getString(R.string.added_first_part)
                + " " + amount + " " +
                context.getResources().getString(R.string.magic_wand_added_last_part);
        ToastCustom.getInstance(context).showToast(msg, view);
    }
}
