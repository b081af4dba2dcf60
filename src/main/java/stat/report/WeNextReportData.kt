package stat.report

import com.google.gson.annotations.SerializedName

// 要上报的数据类
data class WeNextReportData(
    @SerializedName("platform") private val platform: String,
    @SerializedName("app") private val app: String,
    @SerializedName("app_channel")  private val appChannel: String,

    @SerializedName("uid") private val uid: Long,        // 用户id
    @SerializedName("device_id") private val deviceId: String,  // 设备id

    @SerializedName("region") private val region: String,       // 地区
    @SerializedName("country_code") private val countryCode: String,     // 国家代码
    @SerializedName("language_code") private val languageCode: String,   // 语言代码
    @SerializedName("version_code") private val versionCode: Int,   // 版本号代码
    @SerializedName("version_name") private val versionName: String, // 版本号名字
    @SerializedName("network_type") private val networkType: String, // 网络类型
    @SerializedName("network_operator") private val networkOperator: String, // 网络运营商
    @SerializedName("network_available") private val networkAvailable: Int, // 是否有无网络

    @SerializedName("device_name") private val deviceName: String,  // 设备名字
    @SerializedName("os_version") private val osVersion: String,    // 操作系统版本
    @SerializedName("api_level") private val apiLevel: Int,    // api 版本等级
    @SerializedName("background") private val background: Int,    // 是否处于后台
    @SerializedName("organic_install") private val organicInstall: Int,    // 是否自然安装

    @SerializedName("action") private val action: String,         // 事件行为
    @SerializedName("event_id") private val eventId: String,     // 事件id
    @SerializedName("event_time") private val eventTime: Long,    // 事件发生时间
    @SerializedName("event_value") private val eventValue: String,    // 事件值
)
