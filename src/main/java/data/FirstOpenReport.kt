package data

import com.google.gson.annotations.SerializedName

/**
 * The first-open report of an install (AttributionManager.flush): installTime is the milliseconds since the
 * attribution start, gid the GAID, gclid the Play referrer's; the utm values come from the referrer.
 */
data class FirstOpenReport(
    @SerializedName("installTime")
    val installTime: Long,
    @SerializedName("gid")
    val gid: String,
    @SerializedName("gclid")
    val gclid: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("ua")
    val ua: String,
    @SerializedName("utmSource")
    val utmSource: String?,
    @SerializedName("utmMedium")
    val utmMedium: String?,
    @SerializedName("utmCampaign")
    val utmCampaign: String?,
    @SerializedName("utmContent")
    val utmContent: String?,
    @SerializedName("utmTerm")
    val utmTerm: String?,
    @SerializedName("utmId")
    val utmId: String?,
    @SerializedName("utmAdset")
    val utmAdset: String?,
    @SerializedName("utmAd")
    val utmAd: String?,
    @SerializedName("utmPlacement")
    val utmPlacement: String?,
    @SerializedName("utmKeyword")
    val utmKeyword: String?,
)
