package com.dalrelio.coloringbynumberssuper.util.delegate;

import android.content.SharedPreferences;

/**
 * Reads and writes boolean flags kept under a key in the given preferences.
 */
public class PreferencesDelegate {
    private final SharedPreferences preferences;

    public PreferencesDelegate(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply() commits in the background, but getValue sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
