/*
 * Holds the Gson-read settings for one box level: its number, a name localized by language code,
 * and the closed, open and animated image URLs. getUrlByStatus picks which image to show for a
 * given state.
 */
package com.lanlatix.weparty.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import localization.LocalizedText

/**
 * 宝箱等级配置
 * @param level: 宝箱等级
 * @param name: 宝箱名称
 * @param closeUrl: 宝箱关闭图片
 * @param openUrl: 宝箱打开图片
 * @param dynamicUrl: 宝箱动画
 * */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioLevelConfig(
    @SerializedName("level")
    val level: Int,
    @SerializedName("name")
    private val name: LocalizedText,
    @SerializedName("closeUrl")
    val closeUrl: String,
    @SerializedName("openUrl")
    val openUrl: String,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String,
) {
    /**
     * 经过加工后真实的Url
     * */
    var resolvedUrl: String? = null
    fun getLocalizedName(languageCode: String) = name.getText(languageCode)

    /**
     * Only GUARD_SUCCESS gives openUrl and every other status gives closeUrl. The result is never
     * null, and because the when covers every constant, a new status constant needs a branch here.
     */
    fun getUrlByStatus(status: BrileLioStatus): String? {
        return when(status) {
            BrileLioStatus.GUARD_FAIL -> closeUrl
            BrileLioStatus.UN_START -> closeUrl
            BrileLioStatus.GUARDING -> closeUrl
            BrileLioStatus.GUARD_SUCCESS -> openUrl
            BrileLioStatus.ROB -> closeUrl
            BrileLioStatus.ROB_SUCCESS -> closeUrl
        }
    }
}
