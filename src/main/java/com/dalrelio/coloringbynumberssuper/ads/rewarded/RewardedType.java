package com.dalrelio.coloringbynumberssuper.ads.rewarded;

/**
 * What a rewarded video pays for: a tool, the offer badge or opening a rewarded picture.
 */
public enum RewardedType {
    /**
     * Any constant not named in RewardedFactory's switch gets a RewardedPictureOpen.
     */
    HINT, BOMB, MAGIC_WAND, OFFER, PICTURE_OPEN
}
