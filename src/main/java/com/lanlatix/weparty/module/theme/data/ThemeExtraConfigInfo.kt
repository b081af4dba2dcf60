package com.lanlatix.weparty.module.theme.data

import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.SerializedName

/**
 * A theme's extra config (ThemeResource.themeExtraConfigInfo, a JSON text): the room decoration it
 * brings.
 */
data class ThemeExtraConfigInfo(
    @SerializedName("roomDecorateInfo")
    val roomDecorateInfo: RoomDecorateInfo? = null
) {
    companion object {
        /** Null for a missing or empty text and for one that does not parse. */
        fun parse(json: String?): ThemeExtraConfigInfo? {
            if (json.isNullOrEmpty()) return null
            return try {
                gson.fromJson(json, ThemeExtraConfigInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
