/*
 * Builds InterstitialViewModel around a new InterstitialRepository on the shared api and throws
 * IllegalArgumentException for any other requested class.
 */
package com.example.promo.interstitial.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.promo.interstitial.data.network.InterstitialApi
import com.example.promo.interstitial.data.repository.InterstitialRepository

class ViewModelFactory( private val interstitialApi: InterstitialApi) :ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts supertypes such as ViewModel itself, for which the unchecked cast
        // still holds.
        if (modelClass.isAssignableFrom(InterstitialViewModel::class.java))
            return InterstitialViewModel(InterstitialRepository(interstitialApi)) as T
        throw IllegalArgumentException("Unknown class name")
    }
}
