/*
 * Builds one Retrofit instance when the object is first used. It has an OkHttp client that logs
 * full request and response bodies and times out after 2 seconds for connect, read and write, a
 * lenient Gson converter, and a coroutine call adapter so API methods can return Deferred values.
 * getClient creates a new InterstitialApi proxy from that shared instance on each call.
 */
package com.example.promo.interstitial.data.network

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    private val TIMEOUT_READ: Long = 2
    private val TIMEOUT_CONNECT: Long = 2
    private val TIMEOUT_WRITE: Long = 2

    private val loggingInterceptor = HttpLoggingInterceptor()
        .setLevel(HttpLoggingInterceptor.Level.BODY)

    private val client = OkHttpClient().newBuilder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
        .build()

    /**
     * Lenient mode accepts JSON that strict Gson rejects, such as unquoted names.
     */
    private val gson = GsonBuilder()
        .setLenient()
        .create()

    private val retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl("https://ads.example/interstitial.php/")
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    @JvmStatic fun getClient(): InterstitialApi = retrofit.create(InterstitialApi::class.java)
}
