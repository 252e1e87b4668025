/*
 * Shows a countdown as m:ss, updated by a CountDownTimer ticking once a second. The timer field is
 * set only while a countdown runs, and start cancels any earlier one, so one countdown at most is
 * active.
 */
package com.braveren.coloringlib.ui.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Counts down a time shown as m:ss and runs an action when it is over.
 */
public class TimerView extends AppCompatTextView {
    private CountDownTimer timer;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void start(long millis, final Runnable onFinish) {
        // The earlier countdown's onFinish will then never run.
        cancel();
        show(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the action, so isRunning is false inside it and the action may
                // start a new countdown.
                timer = null;
                setText("");
                onFinish.run();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) timer.cancel();
        timer = null;
        setText("");
    }

    public boolean isRunning() {
        return timer != null;
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 0:02 and 65000 ms shows 1:05.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }
}
