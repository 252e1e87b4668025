package com.example.promo.RetrofitCustom

import android.content.Context
import com.example.promo.model.PromoModelCallback

/**
 * Loads the promo feed found under baseUrl and answers through the callback.
 */
interface Service {
    /**
     * Retrofit requires baseUrl to end in "/"; otherwise the builder throws
     * IllegalArgumentException.
     */
    fun initRetrofit(context: Context, baseUrl: String, promoModelCallback: PromoModelCallback)
}
