/*
 * Models a load result in three states, where status and dataG give the state and payload without
 * type matching, and dataG is null for Error.
 */
package com.example.promo.interstitial.utils

sealed class ResultWrapper<out T>(val status: Status, val dataG: T?) {
    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    data class Success<out T : Any>(val data: T) : ResultWrapper<T>(Status.SUCCESS, data)
    data class Error(val exception: Exception) : ResultWrapper<Nothing>(Status.ERROR, null)
    data class Loading<out T>(val data: T?) : ResultWrapper<T>(Status.LOADING, data)
}
