/*
 * Describes an H5 game's remote version entry, parsed from the first string of its global config;
 * checkGameValid compares minClientVersion or minLiteClientVersion with the installed version
 * code.
 */
package com.lanlatix.weparty.config

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameVersionConfig(
    @SerializedName("version")
    var version: String = "", //游戏版本
    @SerializedName("versionCode")
    @GsonNullable
    var versionCode: Int = 0, //游戏版本versionCode
    @SerializedName("minClientVersion")
    @GsonNullable
    var minClientVersion: Int = -1, //正式包最小版本
    @SerializedName("minLiteClientVersion")
    @GsonNullable
    var minLiteClientVersion: Int = -1, //lite包最小版本
    @SerializedName("resourceUrl")
    @GsonNullable
    var resourceUrl: String = "",
    @SerializedName("changeList")
    @GsonNullable
    var changeList: String? = ""
)
