/*
 * Exercises the colouring screen end to end under Robolectric. open() clears two singletons, sets
 * an image model for picture n on the application and waits for the loading cover to go. The tests
 * then drive the screen with synthetic touches and clicks. They read results from the colouring
 * bitmap, the palette models, the sound pool shadow and the files left in app-private storage.
 * Helpers map points on a 300-unit picture scale to view coordinates from the view's current
 * position and image size. Saving tests rely on a later open() reading the files an earlier screen
 * wrote, and openFinished() writes such a file itself before opening.
 */
package com.dalrelio.coloringbynumberssuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.braveren.coloringlib.Coloring;
import com.braveren.coloringlib.ColoringLib;
import com.braveren.coloringlib.TouchView;
import com.braveren.coloringlib.ui.palette.ColorButtonModel;
import com.braveren.coloringlib.ui.palette.SelectionPalette;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.braveren.coloringlib.utils.FileUtil;
import com.dalrelio.coloringbynumberssuper.category.ProgressCheckerXML;
import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;
import com.dalrelio.coloringbynumberssuper.sound.Sound;
import com.dalrelio.coloringbynumberssuper.ui.ToastCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * The colouring screen on assets picture pic_1 (300 px, four squares: red zones at (84, 84) and
 * (214, 214), blue at (214, 84) and (84, 214)), opened as CategoryActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ColoringActivityTest {
    /**
     * Opaque ARGB ints for the palette checks; RED is the same colour as the main colour string
     * set in open().
     */
    static final int RED = 0xFFE53935, BLUE = 0xFF1E88E5;

    /** Sets picture n as MyApplication's image model, starts the screen and waits for the picture. */
    static ActivityController<ColoringActivity> open(int n) throws Exception {
        // Sound and ToastCustom keep the first context they get: a new one for each test's application.
        for (Class<?> single : new Class<?>[]{Sound.class, ToastCustom.class}) {
            // Each class must declare a static field named instance, or getDeclaredField throws
            // NoSuchFieldException. Setting it to null lets the next use create one against this
            // test's application.
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ImageModelCustom model = new ImageModelCustom();
        // All four names derive from n, so open(1) names pic_1.png, pic_1_m.png, pic_1_col.png and
        // zones_pic_1.xml.
        model.setPicName("pic_" + n + ".png");
        model.setPic_mName("pic_" + n + "_m.png");
        model.setPic_colName("pic_" + n + "_col.png");
        model.setZoneName("zones_pic_" + n + ".xml");
        model.setMainColor("#E53935");
        // Set before buildActivity, because the activity is created and set up in the next line
        // with no intent of its own.
        MyApplication.getInstance().setImageModel(model);
        ActivityController<ColoringActivity> controller = Robolectric.buildActivity(ColoringActivity.class).setup();
        View loading = controller.get().findViewById(R.id.loadingBack);
        // Up to 250 rounds of a 20 ms real sleep and a looper drain, about 5 s in all, so work
        // finished off the main thread can post back. The assert after the loop fails if the cover
        // never goes.
        for (int i = 0; i < 250 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
        return controller;
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int ms) {
        // Advances the main looper's clock by ms milliseconds and runs whatever falls due, so
        // delayed posts and animations can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Coloring coloring(ColoringActivity activity) throws Exception {
        // The field is declared in ColoringLib, so field.get(activity) works only because
        // ColoringActivity is a ColoringLib.
        java.lang.reflect.Field field = ColoringLib.class.getDeclaredField("coloring");
        field.setAccessible(true);
        return (Coloring) field.get(activity);
    }

    static int px(ColoringActivity activity, int x, int y) throws Exception {
        // Coordinates are in the picture bitmap, not on screen, so they do not change with zoom or
        // panning.
        return coloring(activity).getBitmap().getPixel(x, y);
    }

    /** The clips Sound has played (its one SoundPool lives as long as the process). */
    static ShadowSoundPool sounds() throws Exception {
        // The shadow records each play on this pool, so wasResourcePlayed can be asked by resource
        // id after the taps.
        java.lang.reflect.Field field = Sound.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(Sound.getInstance(RuntimeEnvironment.getApplication())));
    }

    static PointF onView(TouchView view, int x, int y) {
        PointF pos = view.getPos();
        // Offsets by the image position, then scales by displayed size over 300. For example, with
        // pos (0, 100) and a 600 by 600 image, (84, 84) becomes (168, 268).
        return new PointF(pos.x + x * view.getImageWidth() / 300f, pos.y + y * view.getImageHeight() / 300f);
    }

    /** A quick tap on picture point (x, y). */
    static void tap(ColoringActivity activity, int x, int y) {
        TouchView view = activity.findViewById(R.id.coloringView);
        PointF p = onView(view, x, y);
        // The point is in the colouring view's own coordinates, so events go straight to that view
        // rather than through the window.
        press(view, p.x, p.y);
    }

    /** A quick down and up at (x, y) of target. */
    private static void press(View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart with no move between them.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Drains the looper so work posted by the touch handling has run before the caller checks.
        idle();
    }

    /** A quick tap on the screen at the centre of v, where a finger sees it (through a word over it). */
    static void tapAt(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Sent to the root view at v's centre in window coordinates, so whatever view lies on top
        // there receives it, unlike performClick on v.
        press(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    static List<ColorButtonModel> palette(ColoringActivity activity) {
        // Tests fetch this list once and read its models again after taps, so the models reflect
        // later progress and selection changes.
        return ((SelectionPalette) activity.findViewById(R.id.selectionPalette)).getPaletteButtonModels(false);
    }

    static void chooseColour(ColoringActivity activity, int position) {
        SelectionPalette palette = activity.findViewById(R.id.selectionPalette);
        // The item must already be laid out, since findViewHolderForAdapterPosition gives null for
        // a position with no bound view.
        palette.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(long t, int action, float... xy) {
        // Coordinates come as flat x, y pairs: four values make two pointers, and an odd trailing
        // value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids follow the index, so the second finger keeps id 1 through the whole gesture.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are both t. Meta state, button state, device id, edge flags,
        // source and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void colouringThePictureToTheEnd() throws Exception {
        ColoringActivity activity = open(1).get();
        ProgressBar loading = activity.findViewById(R.id.loadingProgress);
        assertTrue(loading.getMax() > 2 + 5); // zone groups and star frames
        List<ColorButtonModel> palette = palette(activity);
        assertEquals(2, palette.size());
        assertEquals(RED, palette.get(0).getColor());
        assertEquals(BLUE, palette.get(1).getColor());
        assertEquals(2, palette.get(0).getMaxProgress());
        ProgressBar progress = activity.findViewById(R.id.coloring_progress_bar);
        assertEquals(2, progress.getMax());
        assertEquals(0, progress.getProgress());
        // Before any colour is chosen, the zone centre is still white in the bitmap.
        assertEquals(Color.WHITE, px(activity, 84, 84));
        // the first label (zone 0, centre (84, 84)) stands centred on its zone from the start
        TouchView view = activity.findViewById(R.id.coloringView);
        android.view.ViewGroup container = activity.findViewById(R.id.imageContainer);
        // Index 1 of the image container is read as the label of zone 0.
        View label = container.getChildAt(1);
        PointF zone = onView(view, 84, 84);
        // The label's centre must be within 1 px of the mapped zone centre on each axis.
        assertEquals(zone.x, label.getX() + label.getWidth() / 2f, 1f);
        assertEquals(zone.y, label.getY() + label.getHeight() / 2f, 1f);

        chooseColour(activity, 0);
        assertTrue(palette.get(0).isSelected());
        // Choosing red tints both red zones in the bitmap but leaves the blue ones white.
        assertNotEquals(Color.WHITE, px(activity, 84, 84)); // the red zones are highlighted
        assertNotEquals(Color.WHITE, px(activity, 214, 214));
        assertEquals(Color.WHITE, px(activity, 214, 84));
        // A tap on a zone of another colour leaves it white and adds nothing to blue's progress.
        tap(activity, 214, 84); // a blue zone
        assertEquals(Color.WHITE, px(activity, 214, 84));
        assertEquals(0, palette.get(1).getProgress());
        tap(activity, 84, 84);
        assertEquals(RED, px(activity, 84, 84));
        assertEquals(1, palette.get(0).getProgress());

        // The second red zone reaches red's max progress of 2. Its button is disabled, the colour
        // win clip plays, selection moves to blue and the overall bar counts one finished colour.
        tap(activity, 214, 214);
        assertFalse(palette.get(0).isEnabled());
        assertTrue(sounds().wasResourcePlayed(R.raw.color_win));
        assertTrue(palette.get(1).isSelected()); // on to the next colour
        assertEquals(1, progress.getProgress());

        tap(activity, 214, 84);
        // With the last blue zone filled, all four zones are coloured, which brings the
        // whole-picture finish checked below.
        tap(activity, 84, 214);
        assertEquals(BLUE, px(activity, 84, 214));
        assertTrue(sounds().wasResourcePlayed(R.raw.win));
        assertTrue(((KonfettiView) activity.findViewById(R.id.viewKonfetti)).isActive());
        assertFalse(activity.findViewById(R.id.coloringView).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hintBtn).getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        idleFor(1500); // the palette slides down, then the share bar comes up
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectionPalette).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareContainer).getVisibility());
    }

    @Test
    public void zoomPanZoomOutAndHome() throws Exception {
        ColoringActivity activity = open(1).get();
        TouchView view = activity.findViewById(R.id.coloringView);
        View zoomButton = activity.findViewById(R.id.zoomBtn);
        assertEquals(View.INVISIBLE, zoomButton.getVisibility());

        long t = SystemClock.uptimeMillis();
        float cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 70, cy));
        // The second finger goes down at index 1, encoded in the action's pointer-index bits; the
        // two fingers start 180 px apart.
        view.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 70, cy, 250, cy));
        for (int i = 1; i <= 6; i++) // fingers 180 px apart (more than the min scaling span) move to 420
            view.dispatchTouchEvent(touch(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 70 - 20 * i, cy, 250 + 20 * i, cy));
        // Pointer index 1 lifts at the last move positions (-50 and 370, a 420 px span), then the
        // remaining finger lifts, ending the pinch.
        view.dispatchTouchEvent(touch(t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, cy, 370, cy));
        view.dispatchTouchEvent(touch(t + 300, MotionEvent.ACTION_UP, -50, cy));
        idle();
        // The span grew from 180 to 420 px, and the zoom must exceed 1.5, which also brings up the
        // zoom button.
        assertTrue(view.getCurrentZoom() > 1.5f);
        assertEquals(View.VISIBLE, zoomButton.getVisibility());

        PointF before = view.getPos();
        t = SystemClock.uptimeMillis();
        // A one-finger drag of (30, 20) at the new zoom.
        view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, cy));
        view.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_MOVE, 130, cy + 20));
        view.dispatchTouchEvent(touch(t + 300, MotionEvent.ACTION_UP, 130, cy + 20));
        // The image position moves by the finger's travel, within half a pixel.
        assertEquals(before.x + 30, view.getPos().x, 0.5f);
        assertEquals(before.y + 20, view.getPos().y, 0.5f);

        zoomButton.performClick();
        idle();
        assertEquals(1f, view.getCurrentZoom(), 0.001f);
        assertEquals(View.INVISIBLE, zoomButton.getVisibility());

        activity.findViewById(R.id.homeRoot).performClick();
        // Home is checked only through isFinishing, not through a started intent.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingSavesTheProgressThatReopeningAndTheHomeGridShow() throws Exception {
        ActivityController<ColoringActivity> controller = open(1);
        chooseColour(controller.get(), 0);
        tap(controller.get(), 84, 84);
        // Pause through destroy is the leaving path; the checks below read the files after the
        // activity is gone.
        controller.pause().stop().destroy();

        ProgressCheckerXML checker = new ProgressCheckerXML(RuntimeEnvironment.getApplication());
        // The saved zone file has the online_ prefix in app-private storage. checkProgress is true
        // here with one of four zones coloured.
        assertTrue(checker.checkProgress("online_zones_pic_1.xml"));
        assertEquals(4, checker.getZonesCount());
        assertEquals(1, checker.getColoredZones());
        // The thumbnail goes in the app dir online_bitmaps, under the model's mini name.
        File mini = new File(RuntimeEnvironment.getApplication().getDir("online_bitmaps", 0), "pic_1_m.png");
        assertTrue(mini.exists());

        // Reopening reads the saved file. The red zone stays red and red's button shows progress
        // 1, but the other red zone is white because no colour is selected.
        ColoringActivity reopened = open(1).get();
        assertEquals(RED, px(reopened, 84, 84));
        assertEquals(Color.WHITE, px(reopened, 214, 214)); // highlight not saved
        assertEquals(1, palette(reopened).get(0).getProgress());

        ActivityController<CategoryActivity> home = Robolectric.buildActivity(CategoryActivity.class).setup();
        ProgressView wheel = null;
        // Up to 250 polls of 20 ms look for a visible progress wheel anywhere in the window. If
        // several are visible, the last one in tree order is kept.
        for (int i = 0; i < 250 && wheel == null; i++) {
            Thread.sleep(20);
            idle();
            List<View> wheels = new ArrayList<>();
            collect(home.get().getWindow().getDecorView(), wheels);
            for (View v : wheels) if (v.getVisibility() == View.VISIBLE) wheel = (ProgressView) v;
        }
        assertNotNull(wheel);
        // One coloured zone out of four gives 25 percent.
        assertEquals(25, wheel.calculateProgressInPercent());
    }

    private static void collect(View view, List<View> wheels) {
        // A depth-first walk of the view tree that gathers every ProgressView, visible or not.
        if (view instanceof ProgressView) wheels.add(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                collect(((android.view.ViewGroup) view).getChildAt(i), wheels);
    }

    /** Opens pic_1 saved as finished: it comes up on the share bar. */
    private static ActivityController<ColoringActivity> openFinished() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Copies the asset zone file into app-private storage under the name the screen saves to.
        // Every colored="false" becomes true, so open() starts on a finished picture.
        try (InputStream in = app.getAssets().open("zones/zones_pic_1.xml");
             FileOutputStream out = app.openFileOutput("online_zones_pic_1.xml", 0)) {
            String zones = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            out.write(zones.replace("colored=\"false\"", "colored=\"true\"").getBytes(StandardCharsets.UTF_8));
        }
        ActivityController<ColoringActivity> controller = open(1);
        ColoringActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareContainer).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bombBtn).getVisibility());
        assertFalse(activity.findViewById(R.id.coloringView).isEnabled());
        return controller;
    }

    @Test
    public void cleanAsksThenResetsThePicture() throws Exception {
        ActivityController<ColoringActivity> controller = openFinished();
        ColoringActivity activity = controller.get();
        assertEquals(BLUE, px(activity, 214, 84));
        // The dialog is found by the tag DefaultDialog, and cancelling it must leave the blue zone
        // filled.
        tapAt(activity.findViewById(R.id.cleanBtn));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DefaultDialog");
        dialog.getDialog().findViewById(R.id.cancelButton).performClick();
        idle();
        assertEquals(BLUE, px(activity, 214, 84));

        // The second try clicks the button directly. OK starts the reset, whose results are
        // checked after 2.5 s of looper time.
        activity.findViewById(R.id.cleanBtn).performClick();
        idle();
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DefaultDialog");
        dialog.getDialog().findViewById(R.id.okButton).performClick();
        idleFor(2500);
        assertEquals(Color.WHITE, px(activity, 214, 84));
        assertEquals(0, coloring(activity).getColoredZonesCount());
        assertTrue(palette(activity).get(0).isEnabled());
        assertTrue(activity.findViewById(R.id.coloringView).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bombBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectionPalette).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.shareContainer).getVisibility());
        assertEquals(activity.getString(R.string.reset_done_message), ShadowToast.getTextOfLatestToast());

        controller.pause(); // saved with nothing coloured: the home grid shows no progress
        ProgressCheckerXML checker = new ProgressCheckerXML(activity);
        // With nothing coloured, checkProgress is false, though the file still lists all four
        // zones.
        assertFalse(checker.checkProgress("online_zones_pic_1.xml"));
        assertEquals(4, checker.getZonesCount());

        controller.resume();
        chooseColour(activity, 0); // the palette works though the picture opened finished
        tap(activity, 84, 84);
        assertEquals(RED, px(activity, 84, 84));

        tapAt(activity.findViewById(R.id.homeRoot)); // over the picture, under its word
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesAnImageFileAndShareSendsItWithTheText() throws Exception {
        ColoringActivity activity = openFinished().get();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.findViewById(R.id.saveBtn).performClick();
        // The save button asks for write permission with request code 456. The result is fed back
        // by hand, since no system dialog runs.
        assertEquals(456, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(456, write, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial is kept in FileUtil's static state and reported by a toast.
        assertTrue(FileUtil.isPermissionWriteDenied());
        assertEquals(activity.getString(R.string.tools_manager_save_denied), ShadowToast.getTextOfLatestToast());
        // The album may not exist yet, so this passes when it is missing or empty.
        assertFalse(album.exists() && album.list().length > 0);

        activity.findViewById(R.id.saveBtn).performClick(); // asks again
        // The permission is granted on the shadow application before the result arrives, so any
        // later check by the app sees it held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(456, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(FileUtil.isPermissionWriteDenied());
        // A grant saves at once: exactly one file, which decodes as an image, lands in the album.
        assertEquals(1, album.list().length);
        assertNotNull(android.graphics.BitmapFactory.decodeStream(new java.io.FileInputStream(album.listFiles()[0])));

        activity.findViewById(R.id.shareBtn).performClick();
        // Share starts a chooser that wraps an ACTION_SEND with text and a stream. The image is
        // first written to the cache under shared/.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_comment)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getCacheDir(), "shared/cbn_enjoy_pic_1.png").exists());
    }
}
