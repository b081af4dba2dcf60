package countrylistener

/** The country picker's screen: a country row was tapped. */
interface CountrySelectContract {
    fun onCountrySelected(countryCode: String)
}
