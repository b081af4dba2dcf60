/*
 * Holds one newcomer-package goods entry, parsed from JSON by Gson through
 * ExtReflectiveTypeAdapterFactory and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order (id, url, previewUrl,
 * validPeriod, goodsType), because a Parcel is read back strictly in write order.
 */
package com.lanlatix.weparty.operation.newcomerpackage.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class NewComerPackageInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("previewUrl")
    val previewUrl: String,
    @SerializedName("validPeriod")
    val validPeriod: Long,
    @SerializedName("goodsType")
    val goodsType: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewComerPackageInfo> = object : Parcelable.Creator<NewComerPackageInfo> {
            override fun createFromParcel(source: Parcel): NewComerPackageInfo {
                // The non-null assertions on the two strings throw NullPointerException if a null
                // was written in either slot.
                return NewComerPackageInfo(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<NewComerPackageInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * NewComerPackageRes also calls this directly for each list element, so each record is just
     * these five values with no header.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(url)
        dest.writeString(previewUrl)
        dest.writeLong(validPeriod)
        dest.writeInt(goodsType)
    }
}
