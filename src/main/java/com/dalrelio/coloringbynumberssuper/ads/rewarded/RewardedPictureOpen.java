/*
 * Rewarded-video variant for opening a picture, tagged RewardedType.PICTURE_OPEN in all its calls
 * to the RewardedListener. It loads an ad when it is built. showRewardedVideo installs the core
 * listener, logs the accepted picture dialog to Flurry and plays the video, or asks for the
 * not-ready dialog if none has loaded. RewardedCore then picks completion or the canceled dialog
 * on close. Unlike the bomb, hint and wand variants, it shows no toast.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;

public class RewardedPictureOpen extends RewardedCore {

    /**
     * The base constructor stores the context before init uses it to get and load the rewarded ad.
     */
    RewardedPictureOpen(Context context, RewardedListener rewardedListener) {
        super(context, rewardedListener);
        init();
    }

    @Override
    protected RewardedVideoAdListener getListener() {
        return new Listener();
    }

    @Override
    protected RewardedType getRewardedType() {
        return RewardedType.PICTURE_OPEN;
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
    public void showRewardedVideo() {
        // The listener is set before the video plays, so its reward and close events carry the
        // picture-open type.
        super.showRewardedVideo();

        FlurryAgent.logEvent("Picture_Rewarded_Dialog_Yes");

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // With nothing loaded, no video plays and the listener is asked for the not-ready
            // dialog.
            showVideoNotReadyDialog();
        }
    }

    @Override
    public void onRewardedCompleted() {
        rewardedListener.onRewardedComplete(getRewardedType());
    }

    /**
     * Empty, so calls for this type show no toast, whatever the amount.
     */
    @Override
    public void showToast(View view, int amount) {
    }
}
