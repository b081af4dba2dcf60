package com.lanlatix.weparty.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatix.weparty.profile.country.manager.getCountryManager
import listener.CountryListener

/**
 * A screen's view of the country the user picks (CountrySelectActivity → the country manager): the last code chosen
 * while the screen is open.
 */
class ProfileExtraStore : ViewModel(), CountryListener {

    private val selectedCountryData = MutableLiveData<String>()

    init {
        getCountryManager().addListener(this)
    }

    override fun onCountrySelect(countryCode: String) {
        selectedCountryData.postValue(countryCode)
    }

    fun selectedCountry(): LiveData<String> = selectedCountryData

    override fun onCleared() {
        super.onCleared()
        getCountryManager().removeListener(this)
    }
}
