package com.lanlatix.weparty.profile.country.data

import androidx.annotation.StringRes
import com.lanlatix.weparty.profile.R

/** The headers of the country picker: hot countries, then all. */
enum class CountrySection(@StringRes val title: Int) {
    HOT(R.string.profile_country_section_hot),
    ALL(R.string.profile_country_section_all)
}
