package com.example.promo.interstitial.data.repository

import android.util.Log
import com.example.promo.interstitial.utils.ResultWrapper
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

open class BaseRepository {

    suspend fun <T: Any> safeApiCall(
        call: suspend () -> Response<T>
    ): ResultWrapper<T> {
        val result = safeApiResult(call)
        if (result is ResultWrapper.Error)
            Log.d("BaseRepository", "Exception - ${result.exception}")

        return result
    }

    /**
     * Every failure, whether thrown or a non-2xx response, collapses into one generic IOException,
     * so the cause is only in the stack trace. A successful empty body throws inside the try and
     * becomes that same error. A cancellation is passed on, so the cancelled caller stops.
     */
    suspend fun <T: Any> safeApiResult(
        call: suspend ()-> Response<T>
    ): ResultWrapper<T> {
        try {
            val response = call()
            if(response.isSuccessful) return ResultWrapper.Success(response.body()!!)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ResultWrapper.Error(IOException("Error Occurred during getting safe Api result, Custom ERROR"))
    }


}
