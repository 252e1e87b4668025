/*
 * Shared base for the rewarded-video variants. init gets the rewarded ad from MobileAds for the
 * context and loads it with the unit ID the subclass supplies; showRewardedVideo installs the
 * subclass's listener before the subclass plays the video. The inner Listener keeps isRewarded,
 * cleared when a video starts and set on reward. On close it starts the next load, then calls
 * onRewardedCompleted if the reward was earned or showCanceledRewardedDialog if not. Subclasses
 * supply the type, ad ID, listener and the dialog and toast hooks.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalrelio.coloringbynumberssuper.ads.AdRequestGetter;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;

public abstract class RewardedCore {

    protected boolean isRewarded() {
        return isRewarded;
    }

    protected abstract RewardedType getRewardedType();

    protected abstract RewardedVideoAdListener getListener();

    protected abstract String getAdId();

    public abstract void onRewardedCompleted();

    public abstract void showVideoNotReadyDialog();

    public abstract void showRewardedDialog();

    public abstract void showCanceledRewardedDialog();

    public abstract void showToast(View view, int value);

    /**
     * Set only by init; loading, listener setup, isVideoLoaded and the subclasses' show calls all
     * need init to have run, which each subclass constructor does.
     */
    RewardedVideoAd mRewardedVideoAd;
    protected Context context;
    RewardedListener rewardedListener;
    /**
     * True only between a reward callback and the next video start; read on close to choose
     * between completion and the canceled dialog.
     */
    private boolean isRewarded = false;

    RewardedCore(Context context, RewardedListener rewardedListener) {
        this.context = context;
        this.rewardedListener = rewardedListener;
    }

    void init() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        loadRewardedVideoAd();
    }


    /**
     * Skips the request while a video is already loaded, so repeated calls do not issue a new load
     * over a ready video.
     */
    void loadRewardedVideoAd() {
        if (mRewardedVideoAd.isLoaded()) {
            return;
        }
        mRewardedVideoAd.loadAd(getAdId(), AdRequestGetter.getAdRequest());
    }

    public void showRewardedVideo() {
        setListener(getListener());
    }

    private void setListener(RewardedVideoAdListener listener) {
        mRewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    /**
     * Also starts a load when nothing is ready, so a false answer now can turn true on a later
     * call.
     */
    public boolean isVideoLoaded() {
        loadRewardedVideoAd();
        return mRewardedVideoAd.isLoaded();
    }


    protected class Listener implements RewardedVideoAdListener {
        @Override
        public void onRewarded(RewardItem reward) {
            // The next load is started at reward time as well as on close; the loaded check in
            // loadRewardedVideoAd keeps this from issuing a request over a ready video.
            loadRewardedVideoAd();
            isRewarded = true;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Tells the listener that a video has become available, tagged with the subclass's
            // type.
            rewardedListener.onRewardedVideoLoaded(getRewardedType());
        }

        @Override
        public void onRewardedVideoStarted() {
            // Cleared at each start, so a reward from an earlier video is not counted for this
            // one.
            isRewarded = false;
        }

        @Override
        public void onRewardedVideoAdClosed() {
            loadRewardedVideoAd();
            // Example: a user who watches to the end triggers onRewarded, so the flag is true and
            // close leads to onRewardedCompleted; a user who closes early leaves it false from the
            // start, so the canceled dialog is shown.
            if (isRewarded) {
                onRewardedCompleted();
            } else {
                showCanceledRewardedDialog();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }
    }
}
