package com.lanlatix.weparty.profile.country.manager

import listener.CountryListener

/**
 * The countries: the list to choose from, their flags and names, and the user's country.
 */
interface CountryService {
    fun onCountrySelect(countryCode: String)

    fun addListener(l: CountryListener)

    fun removeListener(l: CountryListener)

    fun getCountryConfig(forceNet: Boolean)

    fun getCountryName(countryCode: String): String
}
