/*
 * Models one report scene: a type code plus optional descAr, descEn and descZh texts, read from
 * JSON and parcelable for Android. ReportConfigData parcels a list of these under reportTypes. It
 * does this by calling this class's writeToParcel and CREATOR for each item, so changing the field
 * order here also changes the layout of the enclosing config parcel.
 */
package com.lanlatix.weparty.userprotect.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportSceneItemData(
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
     * Only the exact strings "zh" and "en" pick descZh and descEn. For instance, "fr" or "En"
     * returns descAr, and a null field there yields null rather than trying another language.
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
     * Writes type, then descAr, descEn and descZh. createFromParcel reads them in that same order,
     * and null strings round-trip as null because neither side forces a non-null value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeString(descAr)
        out.writeString(descEn)
        out.writeString(descZh)
    }

    companion object CREATOR : Parcelable.Creator<ReportSceneItemData> {
        override fun createFromParcel(parcel: Parcel): ReportSceneItemData {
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
