/*
 * Tests the splash screen's start-up and retry, and the catalogue parser they rest on. The parser
 * runs on the AsyncTask thread pool and reports models and tabs through a callback, so the helpers
 * poll with waitFor, which sleeps the test thread and advances the paused main looper in 100 ms
 * steps until a condition holds. Catalogue sources are tried in order: a server reached through
 * the JVM proxy properties, then XML copies saved in the app's private files, then the bundled
 * assets. The tests reach each source in turn by stopping the server or deleting the saved files,
 * and they use save to feed the parser their own XML.
 */
package com.dalrelio.coloringbynumberssuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.dalrelio.coloringbynumberssuper.category.CategoryTab;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.util.XMLParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StaticFileServer;

/** Job 1 (start, retry) and the catalogue rules it rests on: parsing and the three sources. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the parser callback; parse resets models to null first, so waitFor can tell a new
     * result from the previous one.
     */
    private ArrayList<ImageModelCustom> models;
    private ArrayList<CategoryTab> tabs;

    /** Idles the main looper while background work runs, until done (10 s at most). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 100 ms sleep plus 100 ms of looper time, about 10 s; the
        // condition is checked once more after the loop, so one that turns true on the last round
        // still counts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    private void parse() throws InterruptedException {
        models = null;
        new XMLParser(context, (m, t) -> {
            models = m;
            tabs = t;
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // A parser that never calls back fails here after about 10 s rather than hanging the test.
        assertTrue(waitFor(() -> models != null));
    }

    private List<String> names() {
        // Picture names in catalogue order, so whole lists can be compared.
        return models.stream().map(ImageModelCustom::getPicName).collect(Collectors.toList());
    }

    private void save(String name, String xml) throws Exception {
        // MODE_PRIVATE writes into the app's own files folder, where the saved copies named
        // my_data.xml and my_tags.xml are looked up.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(xml.getBytes("UTF-8"));
        }
    }

    @Test
    public void splashOpensHomeTwoSecondsAfterTheCatalogueLoads() throws Exception {
        // Setup starts loading the catalogue; waitFor then waits until the application holds the
        // models.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(waitFor(() -> MyApplication.getInstance().getImageModels() != null));
        assertEquals(3, MyApplication.getInstance().getCategoryTabs().size());
        // Nothing has started after 1800 ms, but the home screen opens by 2100 ms, so the hand-off
        // falls between 1.8 and 2.1 s of looper time after the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeItsTwoSecondsOpensNothing() throws Exception {
        org.robolectric.android.controller.ActivityController<SplashScreenActivity> controller =
                Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertTrue(waitFor(() -> MyApplication.getInstance().getImageModels() != null));
        controller.get().finish(); // Back
        controller.pause().stop().destroy();
        // Idling 2.5 s, past the hand-off time, must start nothing once the splash is finished and
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void emptyCatalogueShowsRetryAndRetryLoadsAgain() throws Exception {
        // A saved tags file with no tags gives an empty catalogue, which the splash answers with
        // its retry layout, leaving the models null.
        save("my_tags.xml", "<tags></tags>");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        View retry = splash.findViewById(R.id.cantLoadLayout);
        assertTrue(waitFor(() -> retry.getVisibility() == View.VISIBLE));
        assertNull(MyApplication.getInstance().getImageModels());

        // Removing the empty file lets the retry load a full catalogue; tapping refresh hides the
        // retry layout at once and keeps it hidden after the next screen starts.
        context.deleteFile("my_tags.xml");
        ColoringActivityTest.tapAt(splash.findViewById(R.id.refresh_button));
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertEquals(3, MyApplication.getInstance().getCategoryTabs().size());
    }

    @Test
    public void catalogueComesFromServerThenSavedCopyThenAssets() throws Exception {
        StaticFileServer server = new StaticFileServer(new File("stubs/server"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        try {
            parse();
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertTrue(names().contains("pic_4.png"));
        assertTrue(models.get(names().indexOf("pic_4.png")).isOnline());
        // After a load from the server, the application records the API base it used.
        assertEquals("http://data-main.example/coloring-by-numbers-super-data/", MyApplication.getInstance().getCurrentApi());

        parse(); // the server is gone: the copy saved by the last load
        assertTrue(names().contains("pic_4.png"));
        assertEquals(3, tabs.size());

        context.deleteFile("my_data.xml");
        context.deleteFile("my_tags.xml");
        parse(); // nothing saved: the assets
        assertEquals(Arrays.asList("pic_1.png", "pic_2.png", "pic_3.png",
                "pic_1000.png", "pic_1001.png", "pic_1002.png", "pic_1003.png"), names());
    }

    @Test
    public void parserReadsPicturesAndTitlesInTheDeviceLanguage() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // Titles follow the default locale: German gives the German titles, while the tab's
            // id-like title stays as it is.
            Locale.setDefault(Locale.GERMAN);
            parse();
            assertEquals("figures", tabs.get(0).getTitle());
            assertEquals(Arrays.asList("Figuren", "Natur", "Meine Bilder"),
                    tabs.stream().map(CategoryTab::getTitleLocalize).collect(Collectors.toList()));
            Locale.setDefault(Locale.ITALIAN);
            parse(); // a language the catalogue lacks: its first title
            assertEquals("Figures", tabs.get(0).getTitleLocalize());
        } finally {
            // Restoring the locale in finally keeps other tests in their original language.
            Locale.setDefault(locale);
        }
        ImageModelCustom first = models.get(0), second = models.get(1), third = models.get(2);
        assertTrue(first.isNewPicture() && !first.isRewarded() && first.isAvailable());
        assertTrue(second.isRewarded() && !second.isNewPicture());
        assertEquals(Color.parseColor("#E53935"), first.getMainColor());
        assertEquals(Arrays.asList("figures", "nature"), third.getTags());
        assertEquals(Arrays.asList(""), models.get(3).getTags()); // the gifts are in no tab

        // A saved data file with a single picture whose main_color is not a colour.
        save("my_data.xml", "<data><picture picName=\"a.png\" pic_mName=\"a_m.png\" pic_colName=\"a_col.png\" zoneName=\"z.xml\" main_color=\"oops\">"
                + "<tags><tag>x</tag></tags></picture></data>");
        parse(); // a colour that can't be read leaves the default and the picture in
        assertEquals("a.png", models.get(0).getPicName());
        assertEquals("#FF9800", models.get(0).getMainColorString());
        // This picture, with no attribute in the saved file marking it online, reads as not
        // online.
        assertFalse(models.get(0).isOnline());
    }
}
