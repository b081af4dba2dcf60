/*
 * Models one server-configured report reason: a type code plus optional descAr, descEn and descZh
 * texts read from JSON. It is parcelled in declaration order. ReportConfigData writes these
 * records inline inside its reportReasons section, so this layout is also part of that class's
 * parcel format.
 */
package com.lanlatix.weparty.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportReasonItemData(
    @SerializedName("type")
    val type: Int,
    @GsonNullable
    @SerializedName("descAr")
    val descAr: String?,
    @GsonNullable
    @SerializedName("descEn")
    val descEn: String?,
    @GsonNullable
    @SerializedName("descZh")
    val descZh: String?,
) : Parcelable {

    /**
     * Matches the language string exactly: "zh" yields descZh and "en" yields descEn. Any other
     * value, including "EN" or "zh-CN", falls back to descAr. The result is null whenever the
     * chosen field is null.
     */
    fun getDesc(language: String): String? = when (language) {
        "zh" -> descZh
        "en" -> descEn
        else -> descAr
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, and the creator reads the strings back without !!, so a missing
     * description stays null after the round trip. The type must come first to match the read
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(descAr)
        out.writeString(descEn)
        out.writeString(descZh)
    }

    companion object CREATOR : Parcelable.Creator<ReportReasonItemData> {
        override fun createFromParcel(parcel: Parcel): ReportReasonItemData {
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
