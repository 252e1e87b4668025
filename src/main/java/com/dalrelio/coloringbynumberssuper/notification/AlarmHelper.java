/*
 * Schedules two weekly repeating wake-up alarms, Monday and Friday at 17:00, when the observed
 * lifecycle pauses, and cancels them when it resumes. When an alarm fires, the broadcast comes
 * back to this same class, whose onReceive posts the reminder notification. The instance built by
 * getInstance holds the AlarmManager and both PendingIntents. The public no-argument constructor
 * leaves them null, which is why both lifecycle methods check alarmMgr first.
 */
package com.dalrelio.coloringbynumberssuper.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Calendar;

public class AlarmHelper extends BroadcastReceiver implements LifecycleObserver {

    private static AlarmHelper alarmHelperSingleton;
    private AlarmManager alarmMgr;
    private PendingIntent mondayIntent;
    private PendingIntent fridayIntent;

    /**
     * One week in milliseconds, 7*24*60*60*1000 = 604,800,000, which still fits in an int before
     * widening.
     */
    private static final long PERIOD = 7*24*60*60*1000;
    /**
     * These match Calendar.MONDAY (2) and Calendar.FRIDAY (6), the values Calendar.DAY_OF_WEEK
     * expects.
     */
    private static final int MONDAY = 2;
    private static final int FRIDAY = 6;
    private static final int HOUR_OF_DAY = 17;
    private static final int MINUTE = 0;

    //singleton
    public static AlarmHelper getInstance(Context context) {
        if (alarmHelperSingleton==null) {
            alarmHelperSingleton = new AlarmHelper(context);
        }
        return alarmHelperSingleton;
    }

    public AlarmHelper() {
    }

    private AlarmHelper(Context context) {

        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmHelper.class);
        // Both PendingIntents wrap the same Intent, so only the request codes 1 and 2 keep them
        // distinct. With equal codes the second alarm would replace the first.
        mondayIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
        fridayIntent = PendingIntent.getBroadcast(context, 2, intent, 0);

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void cancelAlarm() {
        if (alarmMgr!=null) {
            alarmMgr.cancel(mondayIntent);
            alarmMgr.cancel(fridayIntent);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void initAlarm() {

        if (alarmMgr != null) {

            // Each alarm starts at the next matching weekday at 17:00 and then repeats every
            // PERIOD.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, setPresetTime(MONDAY), PERIOD, mondayIntent);
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, setPresetTime(FRIDAY), PERIOD, fridayIntent);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        new ReminderNotifications().initNotification(context);

    }

    private long setPresetTime(int dayOfWeek) {

        // предустановленное время
        Calendar presetTimeCal = Calendar.getInstance();
        presetTimeCal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        presetTimeCal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY);
        presetTimeCal.set(Calendar.MINUTE, MINUTE);
        presetTimeCal.set(Calendar.SECOND, 0);
        presetTimeCal.set(Calendar.MILLISECOND, 0);

        // теущее время
        Calendar currentTimeCal = Calendar.getInstance();
        // Seconds are zeroed on the current time too. At 17:00:30 on a Monday, now becomes
        // 17:00:00, which is not after the preset, so that day's alarm is kept rather than pushed
        // a week.
        currentTimeCal.set(Calendar.SECOND, 0);
        currentTimeCal.set(Calendar.MILLISECOND, 0);

        // Setting DAY_OF_WEEK stays within the current week, so the result can already be past.
        // For example, on a Wednesday the Monday preset lies two days back, and adding 7 days
        // moves it to next Monday.
        if (presetTimeCal.before(currentTimeCal)) {
            presetTimeCal.add(Calendar.DAY_OF_MONTH, 7);
        }

        return presetTimeCal.getTimeInMillis();
    }

}
