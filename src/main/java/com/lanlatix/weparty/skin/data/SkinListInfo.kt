/*
 * Holds one skin item as read by Gson, through the adapter factory named in @JsonAdapter, and
 * passes it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the seven fields in the same order and with the same types, or the fields read back
 * shifted or wrong.
 */
package com.lanlatix.weparty.skin.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SkinListInfo(
    @SerializedName("goodsId") var goodsId: Long,
    @SerializedName("status") var status: Int,
    @SerializedName("url") var url: String,
    @SerializedName("previewUrl") var previewUrl: String,
    @SerializedName("dynamicResourceUrl") var dynamicResourceUrl: String,
    @SerializedName("expireTime") var expireTime: Long,
    @SerializedName("extraConfigInfo") var extraConfigInfo: String
) : Parcelable {

    /**
     * Builds an item from id and status alone, giving empty strings and zero expiry for the rest.
     */
    constructor(goodsId: Long, status: Int) : this(
        goodsId,
        status,
        "",
        "",
        "",
        0,
        "",
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(goodsId)
        out.writeInt(status)
        out.writeString(url)
        out.writeString(previewUrl)
        out.writeString(dynamicResourceUrl)
        out.writeLong(expireTime)
        out.writeString(extraConfigInfo)
    }

    companion object CREATOR : Parcelable.Creator<SkinListInfo> {
        /**
         * Each string is asserted non-null, so a parcel holding a null string throws here.
         */
        override fun createFromParcel(parcel: Parcel): SkinListInfo = SkinListInfo(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SkinListInfo?> = arrayOfNulls(size)
    }

}
