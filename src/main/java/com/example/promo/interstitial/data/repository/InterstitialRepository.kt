/*
 * Fetches one interstitial through the injected API and awaits its deferred response; safeApiCall
 * turns thrown failures and non-2xx responses into a ResultWrapper error.
 */
package com.example.promo.interstitial.data.repository

import com.example.promo.interstitial.data.model.Interstitial
import com.example.promo.interstitial.data.network.InterstitialApi
import com.example.promo.interstitial.utils.ResultWrapper

class InterstitialRepository(private val interstitialApi: InterstitialApi) : BaseRepository() {
    suspend fun getInterstitial(search: String = ""): ResultWrapper<Interstitial> {
        return safeApiCall {
            interstitialApi.getInterstitialAsync(search).await()
        }
    }
}
