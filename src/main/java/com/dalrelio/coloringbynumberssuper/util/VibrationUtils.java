/*
 * Wraps the system vibrator so a caller can fire one fixed-length vibration with a single call,
 * choosing the platform API that matches the device's Android version.
 */
package com.dalrelio.coloringbynumberssuper.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationUtils {

    private Context context;
    private Vibrator vibe;
    /**
     * Duration in milliseconds, kept at 100 unless the two-argument constructor replaces it.
     */
    private int mlsVibrateTime = 100;

    public VibrationUtils(Context context){
        this.context = context;
        init();
    }

    public VibrationUtils(Context context, int mlsVibrateTime){
        this.context = context;
        this.mlsVibrateTime = mlsVibrateTime;
        init();
    }

    private void init() {
        vibe = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void vibrate() {
        // VibrationEffect exists only from API 26 (O); older devices take the duration-only call,
        // which has no amplitude argument.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createOneShot(mlsVibrateTime,100));
        } else {
            vibe.vibrate(mlsVibrateTime);
        }

    }
}
