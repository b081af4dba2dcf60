package countryitem

import com.lanlatix.weparty.profile.country.data.CountrySection

/** A country row: the list's name, its code and the name shown in the app's language. */
data class CountryItem(val name: String, val code: String, val displayName: String)

/** A header row of the country picker. */
data class CountrySectionItem(val section: CountrySection)
