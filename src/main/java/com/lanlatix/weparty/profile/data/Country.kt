package com.lanlatix.weparty.profile.data

import com.google.gson.annotations.SerializedName

/**
 * A country of the profile's country list: its code ("SA"), name, the version of its entry (a newer version replaces
 * the held one), its status (module CountryStatus) and whether it is a hot country (1).
 */
data class Country(
    @SerializedName("id") val id: Long,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("version") val version: Int,
    @SerializedName("status") val status: Int,
    @SerializedName("hot") val hot: Int = 0
)
