package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** The country list answer: new, changed and removed (OFFLINE) entries. */
data class CountryListRes(
    @SerializedName("countries") val countries: List<Country>?
)
