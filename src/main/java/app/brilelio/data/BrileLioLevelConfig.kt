/*
 * Per-level guard box config read by Gson, holding a multi-language name and three image URLs,
 * plus two mutable body fields kept out of equality.
 */
package app.brilelio.data

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.lanlatix.weparty.module.brilelio.data.BrileLioStatus
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 守护宝箱等级配置
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioLevelConfig(
    @SerializedName("level")
    val level: Int,
    @SerializedName("name")
    val name: MultiLanguageString,
    @SerializedName("closeUrl")
    val closeUrl: String,
    @SerializedName("openUrl")
    val openUrl: String,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String,
){

    var localizedName: String? = null

    /** The local file of the opening effect once downloaded (the dialog that plays it sets it). */
    var resolvedUrl: String? = null

    /**
     * Delegates to MultiLanguageString.getString, which decides what a null language yields.
     */
    fun getNameByLanguage(language: String?): String {
        return name.getString(language)
    }

    /**
     * Only GUARD_SUCCESS returns openUrl, every other status returns closeUrl, and dynamicUrl is
     * never returned. With no else branch, any new status value must be added here.
     */
    fun getUrlForStatus(status: BrileLioStatus): String {
        return when (status) {
            BrileLioStatus.UN_START -> closeUrl
            BrileLioStatus.GUARDING -> closeUrl
            BrileLioStatus.GUARD_SUCCESS -> openUrl
            BrileLioStatus.ROB -> closeUrl
            BrileLioStatus.GUARD_FAIL -> closeUrl
            BrileLioStatus.ROB_SUCCESS -> closeUrl
        }
    }
}
