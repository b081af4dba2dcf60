/*
 * Request body for a global config fetch: the config type values to fetch, plus client details.
 */
package com.lanlatix.weparty.config

import app.channel.getChannelName
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName
import app.common.AppConfig

data class GetGlobalConfigReq(
    @SerializedName("configs")
    val configs: List<Int>,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("versionCode")
    val versionCode: Int = AppVersionHelper.fetchVersionCode(),
    @SerializedName("platform")
    val platform: String = AppConfig.getChannel(),
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.getPackageName2(),
    @SerializedName("channel")
    val channel: String = getChannelName()
)
