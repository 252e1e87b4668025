/*
 * Robolectric tests of Coloring, ImageSaver, ColoringLib's loading task and XMLMonk. The @Before
 * method builds the colour map and the outline bitmap, adds zones and groups by hand, then calls
 * buildColorZones, fillColoredZones and addNumbers in that order. Most tests start from that
 * state, and a few build their own Coloring over a white outline. The tests expect zones to be
 * numbered in the order addColorZone is called and groups in the order addGroup is called, so red
 * is group 0, blue is group 1 and green is group 2.
 */
package com.braveren.coloringlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.braveren.coloringlib.model.ColorZone;
import com.braveren.coloringlib.model.ImageModel;
import com.braveren.coloringlib.observers.ColoringListener;
import com.braveren.coloringlib.observers.ColoringListenerAdapter;
import com.braveren.coloringlib.observers.LoadingPictureObserver;
import com.braveren.coloringlib.utils.XMLMonk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A 20x10 picture with four zones split by white columns, loaded as ColoringLib loads a zone
 * file: red zones 0 (x 1..4) and 1 (x 11..14), blue zone 2 (x 6..9), green zone 3 (x 16..19,
 * saved as colored).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColoringTest {
    /**
     * These are Android's pure ARGB values. As signed ints they order blue < green < red, which
     * decides the group order when groups come from the colours.
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE, GREEN = Color.GREEN;
    private Application app;
    private Coloring coloring;
    /**
     * This is the zone colour map shared by the tests. Each coloured rectangle becomes one zone,
     * and white becomes none, as the zone count of 4 shows.
     */
    private Bitmap colors;

    @Before
    public void load() {
        app = RuntimeEnvironment.getApplication();
        colors = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        colors.eraseColor(Color.WHITE);
        rect(colors, 1, 4, RED);
        rect(colors, 11, 14, RED);
        rect(colors, 6, 9, BLUE);
        rect(colors, 16, 19, GREEN);
        // This is the outline picture handed to Coloring. It is all white apart from one grey
        // pixel inside red zone 0, which is used to check shading.
        Bitmap origins = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        origins.eraseColor(Color.WHITE);
        origins.setPixel(2, 2, 0xFF808080); // a grey outline pixel: brightness 50

        // Zones and groups are added before buildColorZones, so the hand-made list, not the
        // colours, defines them.
        coloring = new Coloring(origins);
        group(RED, false, 2, 12);
        group(BLUE, false, 7);
        group(GREEN, true, 17);
        // The order used is: build the zones from the colour map, paint the zones saved as colored
        // (green here), then put the number labels into a layout the test never shows.
        coloring.buildColorZones(colors);
        coloring.fillColoredZones();
        coloring.addNumbers(app, new RelativeLayout(app), false);
    }

    /**
     * This fills columns fromX..toX inclusive over rows 1..8, so rows 0 and 9 stay white. For
     * example, rect(colors, 1, 4, RED) paints 4 columns by 8 rows.
     */
    private static void rect(Bitmap bitmap, int fromX, int toX, int color) {
        for (int x = fromX; x <= toX; x++)
            for (int y = 1; y <= 8; y++) bitmap.setPixel(x, y, color);
    }

    /**
     * This adds one zone per centre x, all at y 5 with the same byte argument 2, then one group
     * over them. first is the index of the group's first zone, for example 2 for blue after the
     * two red zones.
     */
    private void group(int color, boolean colored, int... centersX) {
        ArrayList<ColorZone> zones = new ArrayList<>();
        short first = (short) coloring.getZones().size();
        for (int x : centersX) {
            // Each new zone is appended, so the last list entry is the one just added.
            coloring.addColorZone((short) x, (short) 5, (byte) 2, colored, false);
            zones.add(coloring.getZones().get(coloring.getZones().size() - 1));
        }
        coloring.addGroup(zones, color, Color.BLACK, first, (short) centersX.length, !colored);
    }

    /**
     * This reads the picture that Coloring paints into, not the colour map.
     */
    private int px(int x, int y) {
        return coloring.getBitmap().getPixel(x, y);
    }

    @Test
    public void zonesComeFromTheListAndSavedZonesArePainted() {
        assertEquals(3, coloring.getGroupsSize());
        assertEquals(4, coloring.getZonesSize());
        assertEquals(RED, coloring.getMainPictureColor());
        assertEquals(GREEN, px(17, 4));
        assertEquals(GREEN, px(19, 4)); // the last column is painted too
        assertEquals(Color.WHITE, px(3, 4));
        assertEquals(Color.WHITE, px(7, 4));
        // After load only green counts as a coloured group, because it was saved as colored.
        assertEquals(1, coloring.getColoredGroup());
    }

    /**
     * This gives a blank outline for tests that build their own Coloring without the grey pixel.
     */
    private static Bitmap white() {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        return picture;
    }

    @Test
    public void withNoZoneListZonesComeFromTheColoursAndEachColourIsOneGroup() {
        // There are no addColorZone or addGroup calls here, so the zones come from the colour map
        // alone.
        coloring = new Coloring(white());
        coloring.buildColorZones(colors);
        coloring.addNumbers(app, new RelativeLayout(app), false);
        assertEquals(3, coloring.getGroupsSize()); // blue, green and red, by their ARGB value
        assertEquals(4, coloring.getZonesSize());
        // Red is the largest of the three signed ints (-65536, against -16711936 for green and
        // -16776961 for blue), so it is group 2.
        short red = 2;
        assertEquals(RED, coloring.getGroups().get(red).getColor());

        coloring.colorSet(RED);
        // tryFillZone returns the group id of the zone it filled. Here x 12 lies in the right-hand
        // red rectangle.
        assertEquals(red, coloring.tryFillZone((short) 12, (short) 4, (short) 1));
        assertEquals(RED, px(12, 4));
        assertFalse(coloring.checkGroup(red));
        assertEquals(red, coloring.tryFillZone((short) 3, (short) 4, (short) 1));
        assertTrue(coloring.checkGroup(red)); // the red zones, and no other, make up its group
        // This counts the coloured zones of group 2, which are now both red ones.
        assertEquals(2, coloring.getColoredZoneById(red));
        assertEquals(Color.WHITE, px(7, 4));
        // (-1, -1) is the answer when no uncoloured zone of the chosen colour remains.
        assertEquals(new Point(-1, -1), coloring.getHintPoint());
    }

    @Test
    public void glitterZonesColourBeforeAnyStarFramesAreSet() throws Exception {
        coloring = new Coloring(white());
        ArrayList<ColorZone> zones = new ArrayList<>();
        // These are two zones of one red group, with the last flag set, unlike the fixture's
        // zones. Only the first is saved as colored.
        coloring.addColorZone((short) 2, (short) 5, (byte) 30, true, true);
        coloring.addColorZone((short) 12, (short) 5, (byte) 30, false, true);
        zones.addAll(coloring.getZones());
        coloring.addGroup(zones, RED, Color.BLACK, (short) 0, (short) 2, true);
        coloring.buildColorZones(colors);
        coloring.addNumbers(app, new RelativeLayout(app), false);
        // every glitter pixel sparkles and is a star's place
        java.lang.reflect.Field random = Coloring.class.getDeclaredField("random");
        // Coloring's private random field is swapped by reflection for a Random whose
        // nextInt(bound) always returns bound - 1, for example 9 for a bound of 10, so the outcome
        // no longer depends on chance.
        random.setAccessible(true);
        random.set(coloring, new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        // Painting the saved zone and then filling the other one must succeed even though no star
        // frames were ever given.
        coloring.fillColoredZones();
        assertEquals(0, coloring.tryFillAnyZone((short) 12, (short) 4, (short) 1));
        // Both zones count: the one saved as colored and the one just filled.
        assertEquals(2, coloring.getColoredZonesCount());
    }

    @Test
    public void anAlbumFolderThatCantBeListedHoldsNoFiles() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "album").createNewFile()); // a file where the folder would be
        ImageSaver saver = new ImageSaver(app).setExternal(true).setDirectoryName("album");
        // When the album path is a plain file, both listings come back as empty lists.
        assertTrue(saver.getDirectoryFileList().isEmpty());
        assertTrue(saver.getDirectoriesFileList(new String[]{"album"}).isEmpty());
    }

    @Test
    public void aScreenClosedWhileItsPictureLoadsRecyclesItOnceTheLoadStops() throws Exception {
        // The activity is only created, so destroy() can end it while the task is still running.
        ActivityController<TestLib> controller = Robolectric.buildActivity(TestLib.class).create();
        TestLib lib = controller.get();
        lib.imageModel = new ImageModel();
        lib.imageModel.setPicName("pic_1.png");
        lib.imageModel.setPic_colName("pic_1_col.png");
        lib.imageModel.setZoneName("zones_pic_1.xml");
        lib.coloringView = new TouchView(lib);
        lib.displaySize = new Point(300, 300);
        // The loading latch tells the test that the worker has reached setMaxProgress. The hold
        // latch keeps the worker parked there until the activity has been destroyed.
        CountDownLatch loading = new CountDownLatch(1), hold = new CountDownLatch(1);
        ColoringLib.InitGameAsync task = lib.new InitGameAsync(lib, new LoadingPictureObserver() {
            public void onPreExecute() {}
            public void onProgressUpdate(Integer... progress) {}
            public void startGameFromAsync(boolean result) {}
            public void setMaxProgress(int maxProgress) {
                loading.countDown(); // on the worker, with the picture made
                try {
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            }
        });
        // The task runs on the thread pool, so the worker has its own thread while the test thread
        // waits on the latch.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        assertTrue(loading.await(10, TimeUnit.SECONDS));
        // Destroying the screen while the worker is parked is the case under test.
        controller.destroy();
        assertFalse(lib.coloring.getBitmap().isRecycled()); // the worker still uses it
        hold.countDown();
        // This polls for at most 250 × 20 ms = 5 s. Each pass idles the main looper, so callbacks
        // the task posts to the main thread are run under Robolectric.
        for (int i = 0; i < 250 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The task ends cancelled, and only at that point is the bitmap recycled.
        assertTrue(task.isCancelled());
        assertTrue(lib.coloring.getBitmap().isRecycled());
    }

    @Test
    public void fillsOnlyZonesOfTheHighlightedColour() {
        assertEquals(-1, coloring.tryFillZone((short) 3, (short) 4, (short) 1)); // no colour chosen
        coloring.colorSet(RED);
        assertEquals(-1, coloring.tryFillZone((short) 7, (short) 4, (short) 1)); // a blue zone
        // A refused fill leaves the pixel untouched.
        assertEquals(Color.WHITE, px(7, 4));

        assertEquals(0, coloring.tryFillZone((short) 3, (short) 4, (short) 1));
        assertEquals(RED, px(3, 4));
        // The grey pixel had the value 128 of 255, about 0.5. After filling with red its hue is 0,
        // and its HSV value stays near 0.5.
        float[] hsv = new float[3];
        Color.colorToHSV(px(2, 2), hsv);
        assertEquals(0f, hsv[0], 0.5f);
        assertEquals(0.5f, hsv[2], 0.01f); // shaded by its brightness
        assertFalse(coloring.checkGroup((short) 0));
        assertEquals(1, coloring.getColoredZoneById((short) 0));

        assertEquals(0, coloring.tryFillZone((short) 12, (short) 4, (short) 1));
        assertTrue(coloring.checkGroup((short) 0));
        // This is green from load plus the red group, now complete.
        assertEquals(2, coloring.getColoredGroup());
        // Blue is still uncoloured.
        assertFalse(coloring.checkColorsEnd());
    }

    @Test
    public void bombColorsEveryZoneInItsRadius() {
        assertTrue(coloring.tryDropBomb((short) 10, (short) 0, (short) 0).isEmpty()); // white only
        // x 10 is the white column between blue (6..9) and red (11..14), and a radius of 3 from
        // there reaches both. The list holds the ids of the groups hit, blue's 1 and then red's 0.
        assertEquals(Arrays.asList((short) 1, (short) 0), coloring.tryDropBomb((short) 10, (short) 4, (short) 3));
        assertEquals(BLUE, px(7, 4));
        assertEquals(RED, px(12, 4));
        assertEquals(Color.WHITE, px(3, 4));
        // Blue has a single zone, so it is complete. Red is not, because its left zone at x 1..4
        // was out of reach.
        assertTrue(coloring.checkGroup((short) 1));
        assertFalse(coloring.checkGroup((short) 0));
    }

    @Test
    public void wandFillsTheWholeGroup() {
        // The wand fills every zone of the touched zone's group, and no colour was chosen first.
        assertEquals(0, coloring.tryUseWand((short) 3, (short) 4, (short) 1));
        assertEquals(RED, px(3, 4));
        assertEquals(RED, px(12, 4));
        assertEquals(Color.WHITE, px(7, 4));
        assertTrue(coloring.checkGroup((short) 0));
        assertEquals(-1, coloring.tryUseWand((short) 12, (short) 4, (short) 1)); // already finished
    }

    @Test
    public void hintPointsAtAnUncoloredZoneOfTheChosenColour() {
        assertEquals(new Point(-1, -1), coloring.getHintPoint());
        coloring.colorSet(RED);
        // The hint is the centre given to addColorZone for zone 0.
        assertEquals(new Point(2, 5), coloring.getHintPoint());
        coloring.tryFillZone((short) 2, (short) 5, (short) 1);
        // Once zone 0 is filled, the hint moves to the centre of the other red zone.
        assertEquals(new Point(12, 5), coloring.getHintPoint());
    }

    @Test
    public void pictureCompletesAndResets() {
        // Red and blue are coloured by wand and green was saved as colored, so every group is
        // complete.
        coloring.tryUseWand((short) 3, (short) 4, (short) 1);
        coloring.tryUseWand((short) 7, (short) 4, (short) 1);
        assertTrue(coloring.checkColorsEnd());

        // updateBitmap follows resetZones before the pixels are checked. Afterwards even green,
        // which was saved as colored, is white again.
        coloring.resetZones();
        coloring.updateBitmap();
        assertFalse(coloring.checkColorsEnd());
        assertEquals(0, coloring.getColoredZonesCount());
        assertEquals(0, coloring.getColoredGroup());
        assertEquals(Color.WHITE, px(17, 4));
        assertEquals(Color.WHITE, px(3, 4));
        // a bomb after the reset paints only what it hits
        coloring.tryDropBomb((short) 7, (short) 4, (short) 1);
        assertEquals(Color.WHITE, px(3, 4));
        assertEquals(BLUE, px(7, 4));
    }

    @Test
    public void zoneFileReadsBackWhatBuildXMLNodesWrites() {
        coloring.colorSet(RED);
        coloring.tryFillZone((short) 3, (short) 4, (short) 1);
        // This TestLib is made with new, outside Robolectric's activity setup. Only buildXMLNodes
        // is used on it, working from the coloring field set here.
        TestLib lib = new TestLib();
        lib.coloring = coloring;
        new XMLMonk().writeXML(app, "zones_test.xml", null, lib.buildXMLNodes());

        ArrayList<XMLMonk.ItemNode> nodes;
        try {
            nodes = new XMLMonk().readXml(app.openFileInput("zones_test.xml"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // There is one color_group node per group, in group order.
        assertEquals(3, nodes.size());
        assertEquals("color_group", nodes.get(0).getName());
        // The colour is written as #RRGGBB without alpha: 0xFFFF0000 becomes #FF0000.
        assertEquals("#FF0000", attr(nodes.get(0), "color"));
        assertEquals(2, nodes.get(0).getChilds().size());
        XMLMonk.ItemNode zone = nodes.get(0).getChilds().get(1);
        assertEquals("color_zone", zone.getName());
        assertEquals("12", attr(zone, "centerX"));
        // Zone 1 was never filled, while child 0 (zone 0) was filled at the start of this test and
        // green's zone was saved as colored.
        assertEquals("false", attr(zone, "colored"));
        assertEquals("true", attr(nodes.get(0).getChilds().get(0), "colored"));
        assertEquals("true", attr(nodes.get(2).getChilds().get(0), "colored"));

        // A document left unclosed reads as null rather than as a partial list.
        assertNull(new XMLMonk().readXml(new ByteArrayInputStream("<zones><color_group>".getBytes())));
    }

    /**
     * This returns the value of the first attribute with that name, or null when the node has
     * none.
     */
    private static String attr(XMLMonk.ItemNode node, String name) {
        for (XMLMonk.ItemNodeAtribute a : node.getAttrs())
            if (a.getName().equals(name)) return a.getValue();
        return null;
    }

    /**
     * ColoringLib asks its subclass for its listener, and this test subclass answers with the
     * library's ColoringListenerAdapter.
     */
    public static class TestLib extends ColoringLib {
        @Override
        protected ColoringListener getColoringListener() {
            return new ColoringListenerAdapter();
        }
    }
}
