/*
 * Holds one report reason as read from JSON: an integer type plus optional descAr, descEn and
 * descZh labels. getDesc picks one label by language code. writeToParcel and CREATOR let the item
 * travel in a Parcel, and they must write and read the four fields in the same order.
 */
package com.lanlatix.weparty.module.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportReasonItemData(
    @SerializedName("type") val type: Int,
    @GsonNullable @SerializedName("descAr") val descAr: String?,
    @GsonNullable @SerializedName("descEn") val descEn: String?,
    @GsonNullable @SerializedName("descZh") val descZh: String?
) : Parcelable {
    /**
     * Compares lang with the codes of Language.ZH and Language.AR; any other value, null included,
     * falls back to descEn, and the chosen label may itself be null.
     */
    fun getDesc(lang: String?): String? {
        return if (lang == Language.ZH.code) {
            descZh
        } else if (lang == Language.AR.code) {
            descAr
        } else {
            descEn
        }
    }

    /**
     * Order here must match createFromParcel: type, then descAr, descEn, descZh; writeString
     * accepts null, so a missing label comes back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(descAr)
        out.writeString(descEn)
        out.writeString(descZh)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportReasonItemData> = object : Parcelable.Creator<ReportReasonItemData> {
            override fun createFromParcel(parcel: Parcel): ReportReasonItemData {
                // Reads in the order writeToParcel wrote; swapping either side would move labels
                // between languages without any error.
                return ReportReasonItemData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReportReasonItemData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
