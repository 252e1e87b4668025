/*
 * Checks InterstitialViewModel against a MockWebServer by building a real Retrofit InterstitialApi
 * aimed at it and recording every ResultWrapper the liveData emits. A good response must give
 * LOADING then SUCCESS with the parsed Interstitial and the expected request path. An HTTP 500 or
 * a refused connection must give LOADING then ERROR.
 */
package com.example.promo.interstitial.ui

import android.os.Looper
import com.example.promo.interstitial.data.model.Interstitial
import com.example.promo.interstitial.data.model.InterstitialFormat
import com.example.promo.interstitial.data.network.InterstitialApi
import com.example.promo.interstitial.ui.viewmodel.InterstitialViewModel
import com.example.promo.interstitial.ui.viewmodel.ViewModelFactory
import com.example.promo.interstitial.utils.ResultWrapper
import com.example.promo.interstitial.utils.ResultWrapper.Status.ERROR
import com.example.promo.interstitial.utils.ResultWrapper.Status.LOADING
import com.example.promo.interstitial.utils.ResultWrapper.Status.SUCCESS
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class InterstitialViewModelTest {
    /**
     * As a JUnit rule the server starts before each test and is shut down after it.
     */
    @get:Rule
    val server = MockWebServer()

    /**
     * The base URL needs a trailing slash for Retrofit to resolve the API's relative paths.
     */
    private fun load(baseUrl: String): List<ResultWrapper<Interstitial>> {
        val api = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build().create(InterstitialApi::class.java)
        val viewModel = ViewModelFactory(api).create(InterstitialViewModel::class.java)
        val results = mutableListOf<ResultWrapper<Interstitial>>()
        // observeForever needs no lifecycle owner, so every value, including the early LOADING,
        // lands in results.
        viewModel.liveData.observeForever { results += it }
        viewModel.loadInterstitialData("com.app.id")
        // The load finishes on another thread, so this polls up to 500 times, sleeping 10 ms and
        // draining the main looper, until two results arrive: about 5 s at most. A short list
        // makes the caller's assertion fail.
        repeat(500) { if (results.size < 2) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return results
    }

    @Test
    fun loadingThenParsedInterstitial() {
        server.enqueue(MockResponse().setBody(
            """{"id":"7","format":"VIDEO","ad_url":"http://ads.example/a.mp4","action_url":"http://ads.example/go"}"""))
        val results = load(server.url("/interstitial.php/").toString())
        assertEquals(listOf(LOADING, SUCCESS), results.map { it.status })
        assertEquals(Interstitial("7", InterstitialFormat.VIDEO, "http://ads.example/a.mp4", "http://ads.example/go"),
            results[1].dataG)
        // The app id goes out as the search query parameter on the base path.
        assertEquals("/interstitial.php/?search=com.app.id", server.takeRequest().path)
    }

    @Test
    fun errorOnUnsuccessfulResponseOrFailedCall() {
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(listOf(LOADING, ERROR), load(server.url("/").toString()).map { it.status })
        // The URL is taken before shutdown, so the second load hits a port with nothing listening
        // and takes the failed-call path.
        val closed = server.url("/").toString()
        server.shutdown()
        assertEquals(listOf(LOADING, ERROR), load(closed).map { it.status })
    }
}
