/*
 * Builds and posts the single reminder notification that opens SplashScreenActivity with a
 * "notification" extra. On Android O and later it first creates the high-importance channel, whose
 * id matches the one the builder uses. It then calls notify with the fixed id 101, so a newer
 * reminder replaces one still on screen.
 */
package com.dalrelio.coloringbynumberssuper.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.SplashScreenActivity;

class ReminderNotifications {

    private NotificationManager notificationManager;

    final long[] DEFAULT_VIBRATE_PATTERN =
            {
                0,  //start without a delay
                250, //vibrate for 250ms
                250, //sleep for 250ms
                250};

    /**
     * Used both as the builder's channel id and as the created channel's id; the two must match on
     * Android O and later for the notification to appear.
     */
    private static final String NOTIFY_ID="10001";

    void initNotification(Context context) {

        //PendingIntent--------------------------------------------------------------------------//
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // Needed because the activity is launched through a PendingIntent from a non-activity
        // context, here a broadcast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("notification", "notification");
        // With request code 101 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent is
        // reused and its extras are refreshed rather than duplicated.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = context.getResources();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFY_ID);
        // The vibration, light and sound set here apply below Android O; from O on, the channel's
        // own settings govern them.
        builder.setContentIntent(pendingIntent)
                                .setSmallIcon(R.mipmap.icon_status)
                                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.icon))
                                .setVibrate(DEFAULT_VIBRATE_PATTERN)
                                .setLights(0xFFFFFFFF, 2000, 3000)
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setTicker(context.getString(R.string.app_name))
                                .setWhen(System.currentTimeMillis())
                                .setAutoCancel(true)
                                .setContentTitle(context.getString(R.string.notification_title))

                                 // текст уведомления
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_text)))
                                .setContentText(context.getString(R.string.notification_text)); // текст уведомления

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // The channel is named after the package name. Creating it again on later calls keeps
            // an existing channel's importance, sound and vibration as first set.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFY_ID, context.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(DEFAULT_VIBRATE_PATTERN);
            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Builder.build() exists only from Jelly Bean on; older versions use the deprecated
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(101, builder.build());

        } else {
            notificationManager.notify(101, builder.getNotification());
        }
    }


}
