/*
 * Holds one client error report for Gson serialization, where the SerializedName annotations fix
 * the JSON keys independently of the property names.
 */
package app.report

import app.common.AppConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

/**
 * Callers must supply deviceId, module and errorInfo; platform, packName and clientVersion are
 * computed at construction when omitted, and clientVersion is the version code as a string.
 */
data class ClientFatalErrorReportReq(
    @SerializedName("appName")
    val appName: String = "Wyak",
    
    // 设备号
    @SerializedName("deviceId")
    val deviceId: String,
    
    // 报错模块
    @SerializedName("module")
    val module: String,
    
    // 错误详情
    @SerializedName("errorInfo")
    val errorInfo: String,
    
    @SerializedName("sid")
    val sid: Long? = null,
    
    // 客户端地区
    @SerializedName("region")
    val region: String? = null,
    
    // 客户端国家
    @SerializedName("country")
    val country: String? = null,
    
    @SerializedName("platform")
    val platform: String = AppConfig.getChannel(),
    
    // 包名
    @SerializedName("packName")
    val packName: String = AppVersionHelper.getPackageName2(),
    
    // 版本号
    @SerializedName("clientVersion")
    val clientVersion: String = AppVersionHelper.fetchVersionCode().toString()
)
