package com.dalrelio.coloringbynumberssuper.ads.rewarded;

import android.content.Context;

import com.dalrelio.coloringbynumberssuper.ads.rewarded.listener.RewardedListener;

/**
 * Creates the rewarded ad object of the given type; each starts loading its video at once.
 */
public class RewardedFactory {

    public static RewardedCore getRewarded(Context context, RewardedListener listener, RewardedType type) {
        // A null type throws here.
        switch (type) {
            case HINT:
                return new RewardedHint(context, listener);
            case BOMB:
                return new RewardedBomb(context, listener);
            case MAGIC_WAND:
                return new RewardedWand(context, listener);
            case OFFER:
                return new RewardedOffer(context, listener);
            // PICTURE_OPEN, and any type added later, lands here.
            default:
                return new RewardedPictureOpen(context, listener);
        }
    }
}
