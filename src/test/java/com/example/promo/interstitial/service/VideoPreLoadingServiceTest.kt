/*
 * Tests that starting the promo video cache stores the media and action links on the controller
 * and starts a service that downloads the video into the shared cache, after which the media
 * counts as loaded. The cache lives in static fields, so it is released and built again in this
 * test's cache folder first.
 */
package com.example.promo.interstitial.service

import org.robolectric.RuntimeEnvironment
import com.example.promo.interstitial.controller.InterstitialController
import com.example.promo.interstitial.data.model.Interstitial
import com.example.promo.interstitial.utils.VideoCache
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPreLoadingServiceTest {
    @get:Rule
    val server = MockWebServer()

    @Test
    fun startCachingServiceStoresLinksAndServiceCachesTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        // A cache in this test's own cache folder, as MyApplication makes it at start.
        VideoCache.getSDownloadCache()?.release()
        VideoCache.setSDownloadCache(null)
        VideoCache.setExoDatabaseProvider(null)
        // A file placed in the cache folder before init shows that setting up the video cache
        // leaves other files there.
        val other = File(app.cacheDir, "other.png").apply { writeText("kept") } // another part's cache
        VideoCache.init(app)
        // 50,000 bytes throttled to 10,000 bytes per 100 ms, so the body takes about half a second
        // and the service has to wait for it.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(50_000) { it.toByte() }))
            .throttleBody(10_000, 100, TimeUnit.MILLISECONDS))
        val url = server.url("/ad.mp4").toString()
        // Cleared first, so a true value at the end can only come from the service.
        InterstitialController.loading = false

        InterstitialController.startCachingService(app, Interstitial("1", null, url, "http://ads.example/go"))
        assertEquals(url, InterstitialController.getMediaLink())
        assertEquals("http://ads.example/go", InterstitialController.getActionLink())
        val intent = shadowOf(app).nextStartedService
        // Runs the service that the controller started, created from that same intent and given
        // one start command.
        val service = Robolectric.buildService(VideoPreLoadingService::class.java, intent).create().startCommand(0, 1).get()

        val cache = VideoCache.getSDownloadCache()!!
        // Waits up to about 5 s, in 10 ms steps, for the service to stop itself.
        repeat(500) { if (!shadowOf(service).isStoppedBySelf) Thread.sleep(10) }
        assertTrue(cache.isCached(url, 0, 50_000)) // the service stays until the video is cached
        assertTrue(InterstitialController.loading)
        assertTrue(other.exists())
    }
}
