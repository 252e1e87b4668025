// Stands in for com.popkovanton.utils.ui.HideSystemUI (an outside library not served): a lifecycle
// observer that hides its activity's status and navigation bars whenever the activity resumes.
package com.popkovanton.utils.ui;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class HideSystemUI implements LifecycleObserver {
    private final WeakReference<Activity> activity;

    public HideSystemUI(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void hide() {
        Activity a = activity.get();
        if (a == null) {
            return;
        }
        a.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
