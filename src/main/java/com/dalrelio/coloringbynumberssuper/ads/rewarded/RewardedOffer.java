/*
 * Rewarded-video variant for offers, tagged RewardedType.OFFER. Like the other variants, it loads
 * when built and installs the core listener before playing. Its showRewardedVideo shows nothing
 * when no video has loaded, and its offer-dialog and not-ready hooks are empty. Only the canceled
 * dialog and completion reach the listener, and completion is passed on only when a listener is
 * set.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;

public class RewardedOffer extends RewardedCore {

    RewardedOffer(Context context, RewardedListener rewardedListener) {
        super(context, rewardedListener);
        init();
    }

    @Override
    public void showRewardedVideo() {
        super.showRewardedVideo();

        FlurryAgent.logEvent("Offer_Rewarded_Dialog_Yes");

        // With no else branch, an unloaded video leaves the call having only logged the Flurry
        // event and installed the listener.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    protected RewardedVideoAdListener getListener() {
        return new Listener();
    }

    @Override
    protected RewardedType getRewardedType() {
        return RewardedType.OFFER;
    }

    @Override
    protected String getAdId() {
        return context.getResources().getString(R.string.REWARDED_AD_UNIT_ID);
    }

    /**
     * Empty, so this class never asks for an offer dialog.
     */
    @Override
    public void showRewardedDialog() {
    }

    @Override
    public void showCanceledRewardedDialog() {
        if (rewardedListener != null) {
            rewardedListener.showCanceledRewardedDialog(getRewardedType());
        }
    }

    /**
     * Empty, so an offer with no loaded video gets no feedback from this class.
     */
    @Override
    public void showVideoNotReadyDialog() {
    }

    @Override
    public void onRewardedCompleted() {
        if (rewardedListener != null) {
            rewardedListener.onRewardedComplete(getRewardedType());
        }
    }

    @Override
    public void showToast(View view, int amount) {
        // Uses its own first-part string, so with amount 2 the text is the consume first part, 2
        // and the offer last part, joined by single spaces.
        String msg = context.getResources().getString(R.string.consume_added_first_part)
                + " " + amount + " " +
                context.getResources().getString(R.string.offer_added_last_part);
        ToastCustom.getInstance(context).showToast(msg, view);
    }
}
