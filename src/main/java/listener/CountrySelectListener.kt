package listener

import com.lanlatix.weparty.account.login.countryselect.data.Country

/** The country picker sheet: the search text it holds and the country a row hands it. */
interface CountrySelectListener {
    val searchKeyword: String

    fun onCountrySelect(country: Country)
}
