package com.example.promo.RetrofitCustom

import android.content.Context
import androidx.core.content.ContextCompat
import com.example.promo.model.PromoModel
import com.example.promo.model.PromoModelCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Fetches baseUrl + "promo.json" with Retrofit. A feed that arrives, even one with no items, goes
 * to getPromoModels and is kept in [promoModel] for the slider's promo page; a failed request or
 * an unsuccessful response goes to loadPromoFailed. Callbacks run on the context's main thread.
 */
class NetworkService : Service {

    private interface PromoApi {
        @GET("promo.json")
        fun getPromo(): Call<PromoModel>
    }

    /**
     * Each call builds a new Retrofit and makes one request.
     */
    override fun initRetrofit(context: Context, baseUrl: String, promoModelCallback: PromoModelCallback) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
            .create(PromoApi::class.java)
            .getPromo()
            .enqueue(object : Callback<PromoModel> {
                override fun onResponse(call: Call<PromoModel>, response: Response<PromoModel>) {
                    val body = response.body()
                    // body() is null for an unsuccessful response, and can be for a 2xx such as
                    // 204. Both cases are reported as "HTTP <code>".
                    if (response.isSuccessful && body != null) {
                        // The feed is stored before the callback runs, so the callback can already
                        // read promoModel.
                        promoModel = body
                        promoModelCallback.getPromoModels(body)
                    } else
                        promoModelCallback.loadPromoFailed("HTTP " + response.code())
                }

                override fun onFailure(call: Call<PromoModel>, t: Throwable) {
                    // Network errors and JSON conversion errors both arrive here.
                    promoModelCallback.loadPromoFailed(t.toString())
                }
            })
    }

    companion object {
        /** The last feed loaded, read by the slider's promo page. */
        @JvmStatic
        var promoModel: PromoModel? = null
    }
}
