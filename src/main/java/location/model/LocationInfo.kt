/*
 * Gson model of device location: nullable Long coordinates, then country and language codes, SIM
 * and network MCC/MNC pairs, and IP, each under a snake_case JSON key.
 */
package location.model

import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("latitude")
    val latitude: Long?,
    @SerializedName("longitude")
    val longitude: Long?,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("language_code")
    val languageCode: String,
    @SerializedName("sim_mcc")
    val simMcc: String,
    @SerializedName("sim_mnc")
    val simMnc: String,
    @SerializedName("net_mcc")
    val netMcc: String,
    @SerializedName("net_mnc")
    val netMnc: String,
    @SerializedName("ip")
    val ip: String,
)
