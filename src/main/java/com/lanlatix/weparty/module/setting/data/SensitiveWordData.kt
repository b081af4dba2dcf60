/*
 * A sensitive word record that can be parcelled and is read from JSON through a custom Gson
 * adapter factory. The wordType code decides whether the word affects IM. Temporary instances
 * carry placeholder ids and no type.
 */
package com.lanlatix.weparty.module.setting.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SensitiveWordData(
    @Must
    @SerializedName("id") val id: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("word") val word: String,
    @SerializedName("wordType") val wordType: Int? = null,
) : Parcelable {

    /**
     * This is true only when wordType is 12. A null type, or any other code such as 4, gives
     * false.
     */
    val isImImpacted: Boolean
        get() = wordType == CENSORWORD_CHECK_ROOMTEXT_AND_IM

    companion object {

        private const val TEMP_ID = -1
        private const val TEMP_UID = 0L
        private const val CENSORWORD_CHECK_TEXT = 4
        private const val CENSORWORD_CHECK_ROOMTEXT_AND_IM = 12

        @JvmStatic
        fun tempSensitiveWordData(word: String): SensitiveWordData {
            // Builds a record with id -1, uid 0 and wordType null, so isImImpacted is false for
            // every temporary word.
            return SensitiveWordData(TEMP_ID, TEMP_UID, word)
        }
    }
}
