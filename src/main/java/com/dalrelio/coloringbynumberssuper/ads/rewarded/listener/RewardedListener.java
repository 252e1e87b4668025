package com.dalrelio.coloringbynumberssuper.ads.rewarded.listener;

import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedType;

/**
 * Results of a rewarded ad, each told with the type of the ad that sent it.
 */
public interface RewardedListener {
    /**
     * Every call carries the type, so one listener can serve several ad objects.
     */
    void onRewardedComplete(RewardedType type);

    void onRewardedVideoLoaded(RewardedType type);

    void showRewardedDialog(RewardedType type);

    void showCanceledRewardedDialog(RewardedType type);

    void showVideoNotReadyDialog(RewardedType type);
}
