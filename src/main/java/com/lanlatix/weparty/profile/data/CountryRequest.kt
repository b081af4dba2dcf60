package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/** The country list request: the entries already held and the app's language. */
data class CountryRequest(
    @SerializedName("countries") val countries: MutableList<UserTag>,
    @SerializedName("language") val language: String
)
