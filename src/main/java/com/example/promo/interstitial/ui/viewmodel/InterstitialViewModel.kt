/*
 * Fetches an Interstitial for a query through the repository and exposes each stage as a
 * ResultWrapper on read-only LiveData: Loading first, then Success or Error posted from a
 * coroutine tied to this ViewModel.
 */
package com.example.promo.interstitial.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.promo.interstitial.data.model.Interstitial
import com.example.promo.interstitial.data.repository.InterstitialRepository
import com.example.promo.interstitial.utils.ResultWrapper

import kotlinx.coroutines.launch

class InterstitialViewModel (private val interstitialRepository: InterstitialRepository) : ViewModel() {
    private val _liveData = MutableLiveData<ResultWrapper<Interstitial>>()
    val liveData: LiveData<ResultWrapper<Interstitial>> get() = _liveData

    fun loadInterstitialData(query:String){
        // Set synchronously, so this must run on the main thread, and observers see Loading before
        // any result arrives.
        _liveData.value = ResultWrapper.Loading(null)
        viewModelScope.launch{
            // Any other result type posts nothing, so Loading stays current.
            when(val result = interstitialRepository.getInterstitial(query)){
                is ResultWrapper.Success -> _liveData.postValue(ResultWrapper.Success(result.data))
                is ResultWrapper.Error   -> _liveData.postValue(ResultWrapper.Error(result.exception))
                else -> {}
            }

        }

    }
}
