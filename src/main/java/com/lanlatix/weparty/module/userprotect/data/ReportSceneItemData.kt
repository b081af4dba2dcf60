/*
 * Holds one report scene as read from JSON, with the same layout as ReportReasonItemData: an
 * integer type plus optional descAr, descEn and descZh labels. getDesc chooses a label for a
 * language code. The Parcelable members let the item travel in a Parcel, so writer and reader must
 * keep the same field order.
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
data class ReportSceneItemData(
    @SerializedName("type") val type: Int,
    @GsonNullable @SerializedName("descAr") val descAr: String?,
    @GsonNullable @SerializedName("descEn") val descEn: String?,
    @GsonNullable @SerializedName("descZh") val descZh: String?
) : Parcelable {
    /**
     * Only the codes of Language.ZH and Language.AR pick their own label; every other lang, null
     * included, gets descEn, which may be null.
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
     * Written as type, descAr, descEn, descZh; null labels are allowed by writeString and read
     * back as null.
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
        val CREATOR: Parcelable.Creator<ReportSceneItemData> = object : Parcelable.Creator<ReportSceneItemData> {
            override fun createFromParcel(parcel: Parcel): ReportSceneItemData {
                // Must read in exactly the order writeToParcel used, or labels end up under the
                // wrong language.
                return ReportSceneItemData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ReportSceneItemData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
