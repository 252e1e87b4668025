package com.dalrelio.coloringbynumberssuper.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reports picture events through an ILogSend. The start and the finish of the user's first
 * picture, and the first colour chosen in each picture, are sent once only: flags kept in
 * SharedPreferences say what was sent.
 */
public class Analytics {
    private static final String PREFS_NAME = "analytics";
    private static final String KEY_FIRST_PICTURE = "first_picture";
    private static final String KEY_FIRST_PICTURE_FINISHED = "first_picture_finished";
    /**
     * One key per picture name, so each picture's first colour is reported once, across restarts
     * too. A picture named cat uses first_color_cat.
     */
    private static final String KEY_FIRST_COLOR_PREFIX = "first_color_";

    /**
     * One per process; the constructor is private.
     */
    private static Analytics instance;

    private final SharedPreferences prefs;
    private ILogSend logSend;

    private Analytics(Context context) {
        // The application context keeps the instance from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per process; the log sender given last is the one used.
     */
    public static synchronized Analytics getInstance(Context context, ILogSend logSend) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        // Replaced on every call, including with null.
        instance.logSend = logSend;
        return instance;
    }

    /**
     * The first picture ever loaded is remembered and its start reported; later calls do nothing.
     */
    public void setFirstLevel(String picName) {
        if (prefs.getString(KEY_FIRST_PICTURE, null) == null) {
            // apply writes in the background, but the value is visible to the next read at once,
            // so a second call sends nothing.
            prefs.edit().putString(KEY_FIRST_PICTURE, picName).apply();
            logSend.sendFirstLevelS(picName);
        }
    }

    /**
     * Reports the finish when the picture is the remembered first one, the first time only.
     */
    public void checkFirstLevelFinish(String picName) {
        // Before setFirstLevel has stored a name, nothing matches. picName must not be null.
        if (picName.equals(prefs.getString(KEY_FIRST_PICTURE, null))
                && !prefs.getBoolean(KEY_FIRST_PICTURE_FINISHED, false)) {
            prefs.edit().putBoolean(KEY_FIRST_PICTURE_FINISHED, true).apply();
            logSend.sendFirstLevelFinishS();
        }
    }

    public void startNewPicture() {
        // Sent every time, with no stored flag.
        logSend.startNewPicture();
    }

    public void finishPicture() {
        logSend.finishPicture();
    }

    /**
     * Reports which palette position was chosen first in a picture; later choices are not sent.
     */
    public void firstColorInPalette(String picName, int colorGroupNum) {
        String key = KEY_FIRST_COLOR_PREFIX + picName;
        if (!prefs.getBoolean(key, false)) {
            prefs.edit().putBoolean(key, true).apply();
            logSend.firstColorInPalette(picName, colorGroupNum);
        }
    }
}
