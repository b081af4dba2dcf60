/*
 * Request body that sends the known country config versions and a language code, serialized by
 * Gson.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class GetCountryConfigReq(
    @SerializedName("configVersion")
    val countryConfigVersionList: List<CountryConfigVersion>,
    @SerializedName("languageCode")
    val languageCode: String
)
