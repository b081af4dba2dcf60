/*
 * Describes a room shown in search results and moves it through a Parcel in a fixed order: two
 * longs, three strings, then a flagged optional GoodIdRoomLink. The reader in CREATOR must mirror
 * writeToParcel step for step, because changing one side alone shifts every later read onto the
 * wrong data.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SearchRoomInfo(
    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("owner")
    val owner: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("notice")
    val notice: String,

    @SerializedName("picurl")
    val picUrl: String,

    @SerializedName("goodIdRoomLink")
    @GsonNullable
    val goodIdRoomLink: GoodIdRoomLink? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(owner)
        parcel.writeString(name)
        parcel.writeString(notice)
        parcel.writeString(picUrl)
        // Flag 1 means a GoodIdRoomLink follows, written by its own writeToParcel; 0 means nothing
        // follows.
        if (goodIdRoomLink == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            goodIdRoomLink.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchRoomInfo> {
        override fun createFromParcel(parcel: Parcel): SearchRoomInfo {
            // The three strings are required here, so a null in any of those slots throws
            // NullPointerException.
            return SearchRoomInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { GoodIdRoomLink.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<SearchRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
