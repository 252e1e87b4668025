/*
 * Checks two behaviours under Robolectric: the weekly reminder alarms the home screen sets when it
 * is paused and cancels when it resumes, and the banner, interstitial and promo interstitial ads
 * around the colouring flow. Each test first clears a static singleton by reflection, so state
 * left by an earlier test in the same JVM cannot change what it sees. The reminder test follows
 * one scheduled alarm through its broadcast to the posted notification and the intent that
 * notification opens. The ads test tunes the promo controller's static limits so that one
 * colouring round is enough to decide whether the promo shows.
 */
package com.dalrelio.coloringbynumberssuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrelio.coloringbynumberssuper.ads.interstitial.InterstitialManager;
import com.dalrelio.coloringbynumberssuper.notification.AlarmHelper;
import com.example.promo.interstitial.controller.InterstitialController;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs 10 (weekly reminders) and 11 (banner, interstitial and the promo interstitial). */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void leavingHomeSetsMondayAndFridayRemindersThatOpenTheSplash() throws Exception {
        // Resets the helper's cached instance so it is built again inside this test's environment.
        ReflectionHelpers.setStaticField(AlarmHelper.class, "alarmHelperSingleton", null);
        ActivityController<CategoryActivity> home = Robolectric.buildActivity(CategoryActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Pausing is what schedules the alarms; the empty check just above shows that setup alone
        // sets none.
        home.pause();
        List<ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        int[] days = new int[2];
        for (int i = 0; i < 2; i++) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(set.get(i).getTriggerAtMs());
            days[i] = at.get(Calendar.DAY_OF_WEEK);
            // Each alarm fires at 17:00 sharp and repeats every seven days.
            assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            // A one-minute margin lets a trigger time computed moments before this check still
            // pass, while a trigger left in the past fails.
            assertTrue(at.getTimeInMillis() >= System.currentTimeMillis() - 60_000);
            assertEquals(AlarmManager.INTERVAL_DAY * 7, set.get(i).getIntervalMs());
        }
        // Sorting makes the check independent of the order the two alarms were scheduled in:
        // Friday then Monday becomes Monday, Friday.
        Arrays.sort(days);
        assertEquals(Arrays.toString(new int[]{Calendar.MONDAY, Calendar.FRIDAY}), Arrays.toString(days));

        // Resuming the home screen cancels both reminders.
        home.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The alarm goes off: its broadcast reaches the declared receiver, which posts the reminder.
        context.sendBroadcast(shadowOf(set.get(0).operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The reminder is posted under id 101, and its content intent must open the splash screen
        // with the notification extra set.
        Intent open = shadowOf(shadowOf(notifications).getNotification(101).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("notification"));
    }

    @Test
    public void adsAreRequestedAndThePromoInterstitialShowsAfterColouringWhenAllowed() throws Exception {
        // Clears the cached manager so getInstance below builds it for this activity.
        ReflectionHelpers.setStaticField(InterstitialManager.class, "singleton", null);
        CategoryActivity activity = HomeScreenTest.home().get();
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isLoading());
        // Both the banner and the full-screen interstitial have started loading as soon as the
        // home screen is up.
        assertTrue(InterstitialManager.getInstance(activity).getInterstitial().isLoading());

        // With a counter max of 1, a high session cap and no delay, the loaded flag set in the
        // loop below decides whether the promo shows.
        InterstitialController.setCounterMax(1);
        InterstitialController.setSessionCounterMax(100);
        InterstitialController.setShowDelay(0);
        InterstitialController.INSTANCE.setMediaUrl("http://promo.host-one.example/ad.mp4");
        View picture = HomeScreenTest.grid(activity, "figures").getChildAt(0).findViewById(R.id.imgCategoryItem);
        // Runs the same click-and-return round twice, first with the media not ready and then
        // ready; the dialog must appear only in the second round.
        for (boolean loaded : new boolean[]{false, true}) {
            InterstitialController.INSTANCE.setLoading(loaded); // the controller allows once media is cached
            picture.performClick();
            IntentForResult coloring = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ColoringActivity.class.getName(), coloring.intent.getComponent().getClassName());
            // Returning from colouring, even cancelled, leads to the check; idling lets a dialog
            // fragment commit before the lookup.
            shadowOf(activity).receiveResult(coloring.intent, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(loaded, activity.getSupportFragmentManager().findFragmentByTag("interstitialDialog") != null);
        }
    }
}
