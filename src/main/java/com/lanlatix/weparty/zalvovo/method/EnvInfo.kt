/*
 * Single-flag environment reply; OnGetAppEnvJsMethod sets isDebug to the inverse of
 * isNativeEnabled().
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class EnvInfo(
    //是否是debug模式
    @SerializedName("isDebug")
    val isDebug: Boolean
)
