/*
 * Holds the gift-sending instruction, an icon link and a text, each in a default and an English
 * form, read from JSON by the annotated names and passed between Android components as a
 * Parcelable. The lookups pick the English form only for the English language code and fall back
 * to the default form when that one is empty. Parceling writes and reads the four strings in one
 * fixed order.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GiftInstruction(
    // 送礼说明-链接
    @Must @SerializedName("icon") val iconUrl: String,
    // 送礼说明-文字
    @Must @SerializedName("desc") val desc: String,
    // 送礼说明-链接-英文
    @SerializedName("enIcon") val enIconUrl: String,
    // 送礼说明-文字-英文
    @SerializedName("enDesc") val enDesc: String
) : Parcelable {

    /**
     * For example, with the English code and an empty enIconUrl, this returns iconUrl; any other
     * code, null included, returns iconUrl directly.
     */
    fun getIconBy(languageCode: String?): String {
        return if (languageCode == Language.EN.code) {
            enIconUrl.ifEmpty { iconUrl }
        } else {
            iconUrl
        }
    }

    fun getDescBy(languageCode: String?): String {
        return if (languageCode == Language.EN.code) {
            enDesc.ifEmpty { desc }
        } else {
            desc
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(desc)
        out.writeString(enIconUrl)
        out.writeString(enDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftInstruction> = GiftInstructionCreator()
    }

    class GiftInstructionCreator : Parcelable.Creator<GiftInstruction> {

        /**
         * Reads the strings in the order writeToParcel wrote them, so changing either order swaps
         * fields; a null read throws at !!.
         */
        override fun createFromParcel(parcel: Parcel): GiftInstruction {
            return GiftInstruction(
                iconUrl = parcel.readString()!!,
                desc = parcel.readString()!!,
                enIconUrl = parcel.readString()!!,
                enDesc = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GiftInstruction?> {
            return arrayOfNulls(size)
        }
    }
}
