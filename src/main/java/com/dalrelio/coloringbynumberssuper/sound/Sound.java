/*
 * Keeps one process-wide SoundPool with three clips loaded when the first getInstance call builds
 * the singleton. playSound maps a SoundType to a loaded clip id and plays it once, at full volume
 * and normal speed.
 */
package com.dalrelio.coloringbynumberssuper.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.dalrelio.coloringbynumberssuper.R;

/**
 * Plays the short clips of the app through one SoundPool, loaded once per process.
 */
public class Sound {
    private static Sound instance;

    private final SoundPool soundPool;
    private final int clickId, colorWinId, winId;

    private Sound(Context context) {
        // Up to three clips can play at once; a fourth request has to share those three streams.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        // Loading runs in the background, and a play request before a clip has loaded makes no
        // sound.
        clickId = soundPool.load(context, R.raw.click, 1);
        colorWinId = soundPool.load(context, R.raw.color_win, 1);
        winId = soundPool.load(context, R.raw.win, 1);
    }

    public static synchronized Sound getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to the activity
            // that first asked for it.
            instance = new Sound(context.getApplicationContext());
        }
        return instance;
    }

    public void playSound(SoundType type) {
        int id;
        switch (type) {
            case COLOR_WIN:
                id = colorWinId;
                break;
            case WIN:
                id = winId;
                break;
            // CLICK, and any type not listed above, plays the tap clip.
            default:
                id = clickId;
        }
        // Both volumes are 1, priority 1, loop 0 means play once, and rate 1 is normal speed.
        soundPool.play(id, 1f, 1f, 1, 0, 1f);
    }
}
