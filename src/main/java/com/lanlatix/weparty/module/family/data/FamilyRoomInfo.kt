/*
 * Holds one room shown in a family's room list. Gson fills it from JSON by the serialized names,
 * Android passes it between components as a Parcelable, and list diffing compares entries through
 * RoomDiffItem. writeToParcel and CREATOR.createFromParcel must stay in step, since a parcel
 * carries no field names and each value is read back by position. The admin list is the only field
 * with a custom encoding: a presence flag, then a count and the ids. Adding, removing or
 * reordering a constructor field means changing both methods the same way.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.room.data.TagInfo
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class FamilyRoomInfo(
    @Must
    @SerializedName("roomId")
    val roomId: Long = 0,
    @Must
    @SerializedName("owner")
    val ownerUid: Long = 0,
    @Must
    @SerializedName("name")
    var roomName: String = "",
    @Must
    @SerializedName("picurl")
    var roomCoverUrl: String = "",
    @SerializedName("notice")
    var roomNotice: String = "",
    @SerializedName("themeImg")
    var themeImg: String? = null,
    @SerializedName("themeDynamicResource")
    var themeDynamicResource: String? = null,
    @SerializedName("setPassword")
    var setPassword: Boolean = false,

    /**
     * 加入房间的时间
     * */
    var joinedRoomTime: Long = 0,

    @GsonNullable
    @SerializedName("tagInfo")
    val tagInfo: TagInfo? = null,

    @SerializedName("adminList")
    var adminList: List<Long>? = null,

    @SerializedName("maxAdminNum")
    val maxAdminNum: Int = 5,

    @SerializedName("familyCoverBorder")
    @GsonNullable
    val familyCoverBorder: String?,

    @SerializedName("persons")
    val persons: Int,

    @SerializedName("isNewRoom")
    val isNewRoom: Boolean,

    @SerializedName("ownerFlag")
    @GsonNullable
    var ownerFlag: String?,

    @SerializedName("ownerName")
    var ownerName: String,

    @SerializedName("ownerGender")
    var ownerGender: Int = Gender.NO_INIT.gender,

    @SerializedName("playingSuperWinner")
    var playingSuperWinner: Boolean = false,

    @SerializedName("pkIcon")
    var pkIcon: Boolean = false,

    @SerializedName("roomRocketUrl")
    @GsonNullable
    var rocketUrl: String?,
) : Parcelable, RoomDiffItem {

    // Two entries count as having the same content when both are FamilyRoomInfo with an equal
    // roomId, so changes to name, cover or persons are ignored here; any other RoomDiffItem casts
    // to null, and null == roomId is false.
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        return (newItem as? FamilyRoomInfo)?.roomId == roomId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(ownerUid)
        parcel.writeString(roomName)
        parcel.writeString(roomCoverUrl)
        parcel.writeString(roomNotice)
        parcel.writeString(themeImg)
        parcel.writeString(themeDynamicResource)
        // Booleans are written as 1 or 0 and read back with readInt() != 0.
        parcel.writeInt(if (setPassword) 1 else 0)
        parcel.writeLong(joinedRoomTime)
        parcel.writeParcelable(tagInfo, flags)

        // A leading int marks null (0) or present (1), so a null list and an empty list stay
        // distinct after the round trip; for example, [7, 9] is written as 1, 2, 7, 9.
        if (adminList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(adminList!!.size)
            for (l in adminList!!) {
                parcel.writeLong(l)
            }
        }
        parcel.writeInt(maxAdminNum)
        parcel.writeString(familyCoverBorder)
        parcel.writeInt(persons)
        parcel.writeInt(if (isNewRoom) 1 else 0)
        parcel.writeString(ownerFlag)
        parcel.writeString(ownerName)
        parcel.writeInt(ownerGender)
        parcel.writeInt(if (playingSuperWinner) 1 else 0)
        parcel.writeInt(if (pkIcon) 1 else 0)
        parcel.writeString(rocketUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FamilyRoomInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyRoomInfo {
            // Arguments are positional and follow the constructor order, which matches the write
            // order above; roomName, roomCoverUrl, roomNotice and ownerName use !!, so a null
            // string read at those positions throws.
            return FamilyRoomInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readParcelable(FamilyRoomInfo::class.java.classLoader),
                run {
                    val hasAdmin = parcel.readInt()
                    // Mirrors the writer: a 0 flag yields null, and nothing more is read for this
                    // field.
                    if (hasAdmin == 0) null
                    else {
                        val size = parcel.readInt()
                        ArrayList<Long>(size).apply {
                            for (i in 0 until size) {
                                add(parcel.readLong())
                            }
                        }
                    }
                },
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FamilyRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
