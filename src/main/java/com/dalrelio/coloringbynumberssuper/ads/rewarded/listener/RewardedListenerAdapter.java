/*
 * Implements all five RewardedListener callbacks as empty bodies; the type argument is ignored, so
 * any callback a subclass leaves alone has no effect.
 */
package com.dalrelio.coloringbynumberssuper.ads.rewarded.listener;

import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedType;

/**
 * Empty RewardedListener, so a screen overrides only the results it handles.
 */
public class RewardedListenerAdapter implements RewardedListener {
    @Override
    public void onRewardedComplete(RewardedType type) {
    }

    @Override
    public void onRewardedVideoLoaded(RewardedType type) {
    }

    @Override
    public void showRewardedDialog(RewardedType type) {
    }

    @Override
    public void showCanceledRewardedDialog(RewardedType type) {
    }

    @Override
    public void showVideoNotReadyDialog(RewardedType type) {
    }
}
