/*
 * Tests the promo feed client against a MockWebServer. Each load builds a NetworkService for the
 * server's feed URL and records the callback's outcome as a string. Three queued responses (one
 * item, no items, a 404) check that the feed reaches the callback, that it is kept in a static
 * field for the slider, and that an empty feed is told apart from a failure.
 */
package com.example.promo.RetrofitCustom

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.example.promo.model.PromoModel
import com.example.promo.model.PromoModelCallback
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkServiceTest {
    @get:Rule
    val server = MockWebServer()

    private fun load(): String {
        var result = ""
        NetworkService().initRetrofit(RuntimeEnvironment.getApplication(), server.url("/feed/").toString(),
            object : PromoModelCallback {
                override fun getPromoModels(promoModel: PromoModel) { result = "items ${promoModel.items}" }
                override fun loadPromoFailed(error: String) { result = "failed" }
            })
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about 5 s, so a callback
        // posted to the main thread can run; polling stops as soon as either callback sets result.
        repeat(500) { if (result.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return result
    }

    @Test
    fun feedReachesCallbackAndStaysForTheSlider_emptyAndFailedToldApart() {
        server.enqueue(MockResponse().setBody("""{"items":[{"packageId":"com.other.app","image":"http://img.example/a.png"}]}"""))
        server.enqueue(MockResponse().setBody("""{"items":[]}"""))
        server.enqueue(MockResponse().setResponseCode(404))

        val item = PromoModel.Item("com.other.app", "http://img.example/a.png")
        assertEquals("items [$item]", load())
        // The client appends promo.json to the base URL it was given.
        assertEquals("/feed/promo.json", server.takeRequest().path)
        assertEquals(listOf(item), NetworkService.promoModel!!.items)
        assertEquals("items []", load())
        assertEquals("failed", load())
    }
}
