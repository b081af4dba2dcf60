/*
 * Holds a room's details, filled from JSON by Gson through the serialized names, and carries them
 * between Android components as a Parcelable. The parcel stores no field names, so writeToParcel
 * and createFromParcel must keep the same field order and encodings. Booleans travel as the ints 0
 * or 1, and the nullable admin list is preceded by a presence flag. joinedRoomTime has no
 * serialized name, so Gson maps it by its field name.
 */
package com.lanlatix.frame.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * Information of a room.
 */
class RoomInfo(
    @Must @SerializedName("roomId") val roomId: Long = 0,

    @Must
    @SerializedName("owner")
    val ownerUid: Long = 0,

    @Must
    @SerializedName("name")
    var roomName: String = "",

    @Must
    @SerializedName("picurl")
    var roomCoverUrl: String = "",

    /**
     * 房间类型 参见[RoomType]
     */
    @SerializedName("roomType")
    var roomType: Int = RoomType.CHAT.type,

    @SerializedName("notice")
    var roomNotice: String = "",

    @SerializedName("themeImg")
    var themeImg: String? = null,

    @SerializedName("themeDynamicResource")
    var themeDynamicResource: String? = null,

    @SerializedName("setPassword")
    var setPassword: Boolean = false,

    var joinedRoomTime: Long = 0,

    @SerializedName("adminList")
    var adminList: MutableList<Long>? = null,

    @SerializedName("maxAdminNum")
    var maxAdminNum: Int = 5,

    @SerializedName("isNew")
    var isNewRoom: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RoomInfo> {
        /**
         * Rebuilds a RoomInfo by reading values in exactly the order writeToParcel writes them;
         * any reordering on one side shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): RoomInfo {
            // Null strings read back for the non-null name, cover URL and notice become empty
            // strings, while themeImg and themeDynamicResource stay null.
            return RoomInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                if (parcel.readInt() == 0)
                    null
                else {
                    // A flag of 0 means the list was null; otherwise the length follows, then that
                    // many ids, e.g. flag 1, length 2, then ids 7 and 9.
                    val len = parcel.readInt()
                    MutableList(len) {
                        parcel.readLong()
                    }
                },
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RoomInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(ownerUid)
        parcel.writeString(roomName)
        parcel.writeString(roomCoverUrl)
        parcel.writeInt(roomType)
        parcel.writeString(roomNotice)
        parcel.writeString(themeImg)
        parcel.writeString(themeDynamicResource)
        parcel.writeInt(if (setPassword) 1 else 0)
        parcel.writeLong(joinedRoomTime)
        // Copies the mutable property into a local so the null check holds for the whole block.
        val adminList = adminList
        if (adminList == null) {
            parcel.writeInt(0)
        } else {
            // An empty list writes flag 1 and length 0 with no ids, so it reads back as empty
            // rather than null.
            parcel.writeInt(1)
            parcel.writeInt(adminList.size)
            adminList.forEach {
                parcel.writeLong(it)
            }
        }
        parcel.writeInt(maxAdminNum)
        parcel.writeInt(if (isNewRoom) 1 else 0)
    }
}
