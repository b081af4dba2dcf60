/*
 * Describes an app-identity report request serialized with Gson. Each property is written under
 * its SerializedName key, which differs from the Kotlin name for gaId ("afAdvertisingId") and
 * campaignId ("newCampaignId"). Most fields default to null, and Gson leaves null fields out
 * unless it is configured to serialize nulls.
 */
package app.report

import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceInfo
import com.google.gson.annotations.SerializedName

/**
 * platform, packageName, versionCode and device are never null. The last three defaults are
 * evaluated on each constructor call that omits them, but copy() reuses the values already held
 * and does not call AppVersionHelper or DeviceInfo again.
 */
data class ReportAppIdReq(
    @SerializedName("appInstanceId")
    val appInstanceId: String?=null,
    @SerializedName("appsflyerId")
    val appsflyerId: String?=null,
    @SerializedName("uid")
    val uid: Long?=null,
    @SerializedName("afAdvertisingId")
    val gaId: String?=null,
    @SerializedName("idfa")
    val idfa: String?=null,
    @SerializedName("idfv")
    val idfv: String?=null,
    @SerializedName("mediaSource")
    val mediaSource: String?=null,
    @SerializedName("campaignName")
    val campaignName: String?=null,
    @SerializedName("newCampaignId")
    val campaignId: String?=null,
    @SerializedName("adset")
    val adSet: String?=null,
    @SerializedName("adsetId")
    val adSetId: String?=null,
    @SerializedName("tracker")
    val tracker: String?=null,
    @SerializedName("userDeviceId")
    val userDeviceId: String?=null,
    @SerializedName("platform")
    val platform: String = "android",
    @SerializedName("organicInstall")
    val organicInstall: Int?=null,
    @SerializedName("installTime")
    val installTime: String?=null,
    @SerializedName("installTimeFromGpReferrer")
    val installTimeFromGpReferrer: Long?=null,
    @SerializedName("region")
    val region: String?=null,
    @SerializedName("countryCode")
    val countryCode: String?=null,
    @SerializedName("costCurrency")
    val costCurrency: String?=null,
    @SerializedName("costModel")
    val costModel: String?=null,
    @SerializedName("costValue")
    val costValue: String?=null,
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.getPackageName2(),
    @SerializedName("versionCode")
    val versionCode: Int = AppVersionHelper.fetchVersionCode(),
    @SerializedName("systemLang")
    val systemLang: String?=null,
    @SerializedName("simMcc")
    val simMcc: String?=null,
    @SerializedName("device")
    val device: String = DeviceInfo.getDeviceModel(),
    @SerializedName("ua")
    val ua: String?=null,
)
