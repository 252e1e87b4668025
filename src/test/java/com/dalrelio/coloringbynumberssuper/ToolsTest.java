/*
 * Tests the colouring screen's three consumable tools on picture 1: hint, bomb and wand, each a
 * ConsumeLayout whose badge shows the uses left. Helpers from ColoringActivityTest open a picture,
 * pick a colour, tap at picture coordinates and read pixels, while the local helpers find a tool,
 * click its root layout and read the latest custom toast. The tests check when a use is charged,
 * that counters carry over to another colouring screen, and that at zero a rewarded-video dialog
 * appears unless ads are off, which lifts the limit.
 */
package com.dalrelio.coloringbynumberssuper;

import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.BLUE;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.RED;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.chooseColour;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.coloring;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.idle;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.onView;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.open;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.palette;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.px;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.tap;
import static com.dalrelio.coloringbynumberssuper.ColoringActivityTest.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveren.coloringlib.TouchView;
import com.braveren.coloringlib.consume.ConsumeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The colouring screen's tools (hint, bomb, wand) on pic_1, and their counters. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * The generic findViewById infers ConsumeLayout from the return type, so callers need no cast.
     */
    private static ConsumeLayout tool(ColoringActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static void click(ConsumeLayout tool) {
        // Taps the rootLayout inside the tool rather than the tool view itself.
        tapAt(tool.findViewById(R.id.rootLayout));
    }

    private static String toast() {
        // Toasts here carry a custom view, so the text is read from its toastText child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void hintAsksForAColourThenZoomsToAnUncolouredZoneOfIt() throws Exception {
        ColoringActivity activity = open(1).get();
        ConsumeLayout hint = tool(activity, R.id.hintBtn);
        TouchView view = activity.findViewById(R.id.coloringView);
        // Three uses at the start; a click with no colour chosen only asks for one, charges
        // nothing and leaves the zoom at 1.
        assertEquals(3, hint.getCurrentBadgeValue());
        click(hint);
        assertEquals(activity.getString(R.string.hint_choose_color), toast());
        assertEquals(3, hint.getCurrentBadgeValue());
        assertEquals(1f, view.getCurrentZoom(), 0.001f);

        chooseColour(activity, 1);
        // After colouring the zone at (214, 84) with colour 1, the hint costs one use, zooms to
        // the maximum and centres another uncoloured zone, within 1 px.
        tap(activity, 214, 84);
        click(hint);
        assertEquals(activity.getString(R.string.hint_find_color), toast());
        assertEquals(2, hint.getCurrentBadgeValue());
        assertEquals(view.getMaxZoom(), view.getCurrentZoom(), 0.001f);
        PointF zone = onView(view, 84, 214); // the blue zone still uncoloured, in the middle
        assertEquals(view.getWidth() / 2f, zone.x, 1f);
        assertEquals(view.getHeight() / 2f, zone.y, 1f);
        // The zoom button appears once the view is zoomed in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zoomBtn).getVisibility());
    }

    @Test
    public void bombFillsTheZonesAroundTheTapWithSplashAndVibration() throws Exception {
        ColoringActivity activity = open(1).get();
        ConsumeLayout bomb = tool(activity, R.id.bombBtn);
        assertEquals(activity.getString(R.string.tool_bomb), ((TextView) bomb.findViewById(R.id.consumeLabel)).getText().toString());
        click(bomb);
        assertEquals(activity.getString(R.string.bomb_selected), toast());
        assertEquals(3, bomb.getCurrentBadgeValue()); // charged on a hit, not on the click

        // The splash's margins are relative to the root layout, while onView gives the tap
        // relative to the picture, so both window positions are needed to compare them.
        int[] root = new int[2], view = new int[2];
        TouchView picture = activity.findViewById(R.id.coloringView);
        activity.findViewById(R.id.rootLayout).getLocationInWindow(root);
        picture.getLocationInWindow(view);
        PointF point = onView(picture, 150, 150);
        tap(activity, 150, 150);
        // A bomb at the centre (150, 150) fills four zones, each in its own colour (red at (84,
        // 84), blue at (84, 214)), takes the badge from 3 to 2 and vibrates for 100 ms.
        assertEquals(4, coloring(activity).getColoredZonesCount());
        assertEquals(RED, px(activity, 84, 84));
        assertEquals(BLUE, px(activity, 84, 214));
        assertEquals(2, bomb.getCurrentBadgeValue());
        assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        View splash = activity.findViewById(R.id.bombHitSplash);
        assertNotNull(splash.getAnimation());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) splash.getLayoutParams();
        assertEquals(view[0] + point.x, root[0] + at.leftMargin + splash.getWidth() / 2f, 1f); // centred on the tap
        assertEquals(view[1] + point.y, root[1] + at.topMargin + splash.getHeight() / 2f, 1f);
        // After the bomb, the first palette colour is disabled.
        assertFalse(palette(activity).get(0).isEnabled());
    }

    @Test
    public void wandFillsAWholeColourAndTheCountersAreKeptAcrossScreens() throws Exception {
        ActivityController<ColoringActivity> controller = open(1);
        ColoringActivity activity = controller.get();
        ConsumeLayout wand = tool(activity, R.id.wandBtn);
        click(wand);
        // The wand fills every zone of the tapped colour: both red zones at (84, 84) and (214,
        // 214), while (214, 84) stays white.
        tap(activity, 84, 84);
        assertEquals(RED, px(activity, 84, 84));
        assertEquals(RED, px(activity, 214, 214));
        assertEquals(Color.WHITE, px(activity, 214, 84));
        assertFalse(palette(activity).get(0).isEnabled());
        assertEquals(2, wand.getCurrentBadgeValue());
        tap(activity, 214, 84); // one use per click
        assertEquals(Color.WHITE, px(activity, 214, 84));
        assertEquals(2, wand.getCurrentBadgeValue());
        // After this screen is destroyed, picture 3 opens with the wand at 2 and the bomb still at
        // 3, so the counts are kept between screens.
        controller.pause().stop().destroy();

        ColoringActivity reopened = open(3).get();
        assertEquals(2, tool(reopened, R.id.wandBtn).getCurrentBadgeValue());
        assertEquals(3, tool(reopened, R.id.bombBtn).getCurrentBadgeValue());
    }

    @Test
    public void atZeroTheRewardedVideoIsOfferedUntilAdsAreOff() throws Exception {
        // Stores a bomb count of 0 before opening, so the tool starts empty; commit writes
        // synchronously, so the value is in place when the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("bomb_count", 0).commit();
        ActivityController<ColoringActivity> controller = open(1);
        ColoringActivity activity = controller.get();
        ConsumeLayout bomb = tool(activity, R.id.bombBtn);
        assertEquals(0, bomb.getCurrentBadgeValue());
        click(bomb);
        // At zero a click opens the rewarded-video dialog instead of arming the bomb, and the tap
        // that follows colours nothing.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RewardedNotReadyDialog"));
        tap(activity, 150, 150);
        assertEquals(0, coloring(activity).getColoredZonesCount());

        MyApplication.getInstance().setShowAds(false); // e.g. a subscription: tools without limit
        // Pausing and resuming makes the screen read the ads flag again; with ads off, the badge
        // counter is switched off.
        controller.pause().resume();
        assertFalse(bomb.isEnableCounter());
        // The old dialog is removed by hand, so the lookup after the next click finds only a
        // dialog that click opened.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("RewardedNotReadyDialog")).commitNow();
        click(bomb);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RewardedNotReadyDialog"));
        tap(activity, 150, 150);
        // The bomb now works with no dialog, filling four zones while the badge stays at 0.
        assertEquals(4, coloring(activity).getColoredZonesCount());
        assertEquals(0, bomb.getCurrentBadgeValue());
    }
}
