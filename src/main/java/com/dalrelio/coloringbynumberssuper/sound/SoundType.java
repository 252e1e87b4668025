package com.dalrelio.coloringbynumberssuper.sound;

/**
 * The app's sound clips: a tap, a finished colour, a finished picture.
 */
public enum SoundType {
    /**
     * Sound.playSound plays the click for any constant it does not list.
     */
    CLICK, COLOR_WIN, WIN
}
