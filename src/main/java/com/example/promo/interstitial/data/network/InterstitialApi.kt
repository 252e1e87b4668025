package com.example.promo.interstitial.data.network

import com.example.promo.interstitial.data.model.Interstitial
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Returning Deferred needs a coroutine call adapter on the Retrofit that creates this interface.
 */
interface InterstitialApi {
    /** GET on the base URL itself, asking for the interstitial of the app named by search. */
    @GET(".")
    fun getInterstitialAsync(@Query("search") search: String): Deferred<Response<Interstitial>>
}
