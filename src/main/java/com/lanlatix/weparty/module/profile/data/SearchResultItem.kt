/*
 * Holds one search result: a user id and a room id, optional nested user and room details, and an
 * optional region name and index, read from JSON by Gson and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must keep the same field order. Each
 * nullable object or Int is preceded by an int flag, 0 for null and 1 for present, so reading
 * consumes exactly what writing produced.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SearchResultItem(
    @SerializedName("uid")
    val uid: Long = 0,

    @SerializedName("userInfo")
    @GsonNullable
    val userInfo: UserInfo? = null,

    @SerializedName("roomId")
    val roomId: Long = 0,

    @SerializedName("roomInfo")
    @GsonNullable
    val roomInfo: SearchRoomInfo? = null,

    @SerializedName("region")
    @GsonNullable
    val region: String? = null,

    @SerializedName("regionIndex")
    @GsonNullable
    val regionIndex: Int? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        // The flag tells createFromParcel whether a nested UserInfo follows; UserInfo's own writer
        // and CREATOR must match each other.
        if (userInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
        parcel.writeLong(roomId)
        if (roomInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            roomInfo.writeToParcel(parcel, flags)
        }
        // region needs no flag because writeString and readString carry null themselves.
        parcel.writeString(region)
        // For regionIndex = 7 this writes 1 then 7; for null it writes only 0.
        if (regionIndex == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(regionIndex)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResultItem> {
        override fun createFromParcel(parcel: Parcel): SearchResultItem {
            // Reads in write order; a nonzero flag reads the nested value, and zero yields null
            // without consuming more.
            return SearchResultItem(
                parcel.readLong(),
                parcel.readInt().takeIf { it != 0 }?.let { UserInfo.CREATOR.createFromParcel(parcel) },
                parcel.readLong(),
                parcel.readInt().takeIf { it != 0 }?.let { SearchRoomInfo.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<SearchResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
