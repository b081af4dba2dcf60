package listener

import com.lanlatix.weparty.profile.data.Country

/** Told by the country manager (on the main thread) when the user picks a country and when the list changes. */
interface CountryListener {
    fun onCountrySelect(countryCode: String) {}

    fun onCountriesChanged(countries: List<Country>) {}
}
