/*
 * Opens the interstitial dialog in a Robolectric activity and checks its full-screen window, the
 * countdown that reveals the close button, and the order of listener callbacks. It also checks
 * that the dialog survives a parcelled save and restore, and that building without a media URL
 * fails. Time moves only when the main looper is idled, so each assertion sees queued timer and UI
 * work already run.
 */
package com.example.promo.interstitial.ui

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.promo.R
import com.example.promo.interstitial.controller.InterstitialController
import com.example.promo.interstitial.listener.InterstitialListenerAdapter
import com.example.promo.interstitial.ui.fragment.InterstitialDialog
import com.example.promo.interstitial.utils.VideoCache
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialDialogTest {

    @Test
    fun opensFullScreenCountsDownShowsCloseAndReports() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VideoCache.init(activity.application)
        // actionUrl is set on the controller object, not the builder, and this exact value must
        // reach onAdClick below.
        InterstitialController.actionUrl = "http://ads.example/go"
        // Each callback appends here, so the final assertion checks both which events fired and in
        // what order.
        val events = mutableListOf<String>()
        val dialog = InterstitialDialog.Builder()
            .mediaUrl("http://127.0.0.1:1/ad.mp4")
            .listener(object : InterstitialListenerAdapter() {
                override fun onAdOpened() { events += "opened" }
                override fun onAdClick(actionUrl: String) { events += "click $actionUrl" }
                override fun onAdClosed() { events += "closed" }
            })
            .build()
        dialog.show(activity.supportFragmentManager)
        // Runs the show transaction now, so dialog.dialog and the fragment's view exist for the
        // assertions.
        activity.supportFragmentManager.executePendingTransactions()
        SystemClock.sleep(1) // the first tick comes a moment after the timer starts, as on a device
        shadowOf(Looper.getMainLooper()).idle()

        val window = dialog.dialog!!.window!!
        assertEquals(MATCH_PARENT, window.attributes.width)
        // Tested with a bitwise and, since the window may carry other flags besides
        // FLAG_FULLSCREEN.
        assertTrue(window.attributes.flags and FLAG_FULLSCREEN != 0)
        val view = dialog.requireView()
        val close = view.findViewById<View>(R.id.btn_close)!!
        val timer = view.findViewById<TextView>(R.id.tv_timer_text)!!
        // After the first tick the countdown still reads 5, so the close button stays hidden.
        assertEquals("5", timer.text.toString())
        assertEquals(View.GONE, close.visibility)
        // Moving the looper clock five seconds runs the remaining ticks; when the count ends the
        // timer hides and close appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, close.visibility)
        assertEquals(View.GONE, timer.visibility)

        // A click on the root reports onAdClick with the controller's actionUrl, then close
        // reports onAdClosed, and idle runs any posted work before the check.
        view.findViewById<View>(R.id.root)!!.performClick()
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("opened", "click http://ads.example/go", "closed"), events)
    }

    @Test
    fun aDialogComesBackAfterItsProcessWasKilled() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        VideoCache.init(controller.get().application)
        InterstitialDialog.Builder().mediaUrl("http://127.0.0.1:1/ad.mp4")
            .listener(object : InterstitialListenerAdapter() {}).build()
            .show(controller.get().supportFragmentManager)
        controller.get().supportFragmentManager.executePendingTransactions()
        val state = Bundle()
        // With the dialog showing, the activity's state is saved, sent through a Parcel and fed to
        // a fresh activity, whose fragment manager must rebuild the dialog without the builder.
        controller.saveInstanceState(state)
        val parcel = Parcel.obtain() // the state as the system keeps it while the process is gone
        parcel.writeBundle(state)
        parcel.setDataPosition(0)
        val restored = Robolectric.buildActivity(FragmentActivity::class.java)
            .setup(parcel.readBundle(javaClass.classLoader)).get()
        // The tag is the one show() registers the dialog under.
        assertTrue(restored.supportFragmentManager.findFragmentByTag("interstitialDialog") is InterstitialDialog)
    }

    @Test
    fun buildWithoutUrlThrows() {
        // The builder fails inside build() itself when no mediaUrl was given.
        assertThrows(NullPointerException::class.java) { InterstitialDialog.Builder().build() }
    }
}
