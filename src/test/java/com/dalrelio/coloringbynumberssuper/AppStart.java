/*
 * Runs the app screen by screen under Robolectric. A local static file server is started on the
 * stubs/server folder and set as the JVM's HTTP proxy. The launcher intent then becomes a
 * Robolectric activity, and the main looper runs until that activity starts another one or about
 * ten seconds pass. Each screen's decor view is drawn into a PNG under target/screens. The loop
 * ends after five screens or when nothing new is started, and the finally block stops the server
 * whatever happens.
 */
package com.dalrelio.coloringbynumberssuper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StaticFileServer;

/**
 * The README's start command (not one of the tests): starts the app under Robolectric as Android
 * would, from the manifest's launcher activity, with the data and promo servers' stand-in behind
 * the JVM's proxy setting, follows each activity that gets started and saves a PNG of each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StaticFileServer server = new StaticFileServer(new File("stubs/server"));
        int port = server.start();
        // The proxy properties are set before any activity exists, so HTTP connections opened
        // through the JVM's URL handling go to the local server's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // A null intent, from the package manager or from the wait below, ends the loop early.
            for (int screen = 1; intent != null && screen <= 5; screen++) {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                Activity activity = controller.get();
                System.out.println("Activity: " + activity.getClass().getName());
                intent = null;
                // Up to 100 rounds, each a 100 ms real sleep plus 100 ms of looper time, gives
                // about 10 s on both clocks. It stops as soon as the activity has asked to start
                // another one.
                for (int i = 0; i < 100 && intent == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                File file = new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png");
                View decor = activity.getWindow().getDecorView();
                // Both sizes are clamped to at least 1 because createBitmap rejects zero, which a
                // decor view that was never laid out would report.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen: " + file.getPath());
            }
        } finally {
            server.stop();
        }
    }
}
