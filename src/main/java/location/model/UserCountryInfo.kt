/*
 * Gson model of a user's country: country, region, flag and language, each read through
 * ExtReflectiveTypeAdapterFactory under the key named in its annotation.
 */
package location.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserCountryInfo(
    @SerializedName("country")
    // 国家
    var country: String,
    @SerializedName("region")
    // 地区
    var region: String,
    @SerializedName("countryFlag")
    // 国旗
    var countryFlag: String,
    @SerializedName("lang")
    // 语言
    var lang: String,
)
