/*
 * Walks the promo interstitial controller's show decision through each of its gates in one
 * sequence, because its settings and counters are static and carry over from call to call. The
 * expected list follows the inline comments: with a counter max of 2 every second call may show, a
 * show clears the loaded flag, a 60 s delay blocks the next due show, and a session cap of 2 stops
 * any further shows.
 */
package com.example.promo.interstitial.controller

import org.junit.Assert.assertEquals
import org.junit.Test

class InterstitialControllerTest {
    @Test
    fun isShowGatesOnCounterLoadingDelayAndSessionCap() {
        InterstitialController.setCounterMax(2)
        InterstitialController.setSessionCounterMax(2)
        InterstitialController.setShowDelay(60_000)
        val shown = mutableListOf<Boolean>()
        InterstitialController.loading = true
        repeat(2) { shown += InterstitialController.isShow() }   // counter 1, then 2: shows
        repeat(2) { shown += InterstitialController.isShow() }   // shown media cleared loading
        InterstitialController.loading = true
        shown += InterstitialController.isShow()                 // counter 3, delay not passed
        InterstitialController.setShowDelay(0)
        shown += InterstitialController.isShow()                 // counter 4: second show
        InterstitialController.loading = true
        repeat(2) { shown += InterstitialController.isShow() }   // session cap of 2 reached
        assertEquals(listOf(false, true, false, false, false, true, false, false), shown)
    }
}
