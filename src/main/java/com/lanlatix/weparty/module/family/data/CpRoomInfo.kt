/*
 * Holds one room's data as Gson reads it from JSON, with local names mapped from the JSON keys. As
 * a RoomDiffItem it is compared during list diffing, where any field change counts as a content
 * change. As a Parcelable it is flattened by writeToParcel and rebuilt by createFromParcel, which
 * must read the same fields in the same order.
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

data class CpRoomInfo(
    @Must @SerializedName("roomId") val roomId: Long = 0,
    @Must @SerializedName("owner") val ownerUid: Long = 0,
    @Must @SerializedName("name") var roomName: String = "",
    @Must @SerializedName("picurl") var roomCoverUrl: String = "",
    @SerializedName("notice") var roomNotice: String = "",
    @SerializedName("themeImg") var themeImg: String? = null,
    @SerializedName("themeDynamicResource") var themeDynamicResource: String? = null,
    @SerializedName("setPassword") var setPassword: Boolean = false,
    var joinedRoomTime: Long = 0,
    @GsonNullable @SerializedName("tagInfo") val tagInfo: TagInfo? = null,
    @SerializedName("adminList") var adminList: List<Long>? = null,
    @SerializedName("maxAdminNum") val maxAdminNum: Int = 5,
    // 厅显示边框
    @SerializedName("familyCoverBorder") val familyCoverBorder: String,
    // 是否是管理员
    @SerializedName("isAdmin") val isAdmin: Boolean,
    // 是否是新的房间
    @SerializedName("isNew") val isNew: Boolean,
    // 房间人数
    @SerializedName("persons") val persons: Int,
    //房主等级
    @SerializedName("ownerFlag") var ownerFlag: String,
    //房主昵称
    @SerializedName("ownerName") var ownerName: String,
    // 房主的性别
    @SerializedName("ownerGender") var ownerGender: Int = Gender.NO_INIT.gender
) : RoomDiffItem, Parcelable {
     /**
      * All constructor fields are compared, so a change in name, cover or persons for the same
      * roomId counts as a content change.
      */
     override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
         return newItem is CpRoomInfo && this == newItem
     }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each field in constructor order; createFromParcel reads positionally, so a new field
     * must go at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(ownerUid)
        parcel.writeString(roomName)
        parcel.writeString(roomCoverUrl)
        parcel.writeString(roomNotice)
        parcel.writeString(themeImg)
        parcel.writeString(themeDynamicResource)
        // Booleans travel as ints: 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (setPassword) 1 else 0)
        parcel.writeLong(joinedRoomTime)
        // tagInfo may be null; writeParcelable records a null marker, and readParcelable then
        // returns null.
        parcel.writeParcelable(tagInfo, flags)
        // The list is written as a presence flag, a size, then the elements, so null and empty
        // stay distinct. For example, [7, 9] writes 1, 2, 7, 9; an empty list writes 1, 0; null
        // writes only 0.
        if (adminList != null) {
            parcel.writeInt(1) // 列表不为空的标志位
            parcel.writeInt(adminList?.size ?: 0)
            adminList?.forEach { parcel.writeLong(it) }
        } else {
            parcel.writeInt(0) // 列表为空的标志位
        }
        parcel.writeInt(maxAdminNum)
        parcel.writeString(familyCoverBorder)
        parcel.writeInt(if (isAdmin) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(persons)
        parcel.writeString(ownerFlag)
        parcel.writeString(ownerName)
        parcel.writeInt(ownerGender)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<CpRoomInfo> {
        override fun createFromParcel(parcel: Parcel): CpRoomInfo {
            // The !! reads expect non-null strings for the non-nullable fields, and they throw if
            // the parcel holds null there.
            return CpRoomInfo(
                roomId = parcel.readLong(),
                ownerUid = parcel.readLong(),
                roomName = parcel.readString()!!,
                roomCoverUrl = parcel.readString()!!,
                roomNotice = parcel.readString()!!,
                themeImg = parcel.readString(),
                themeDynamicResource = parcel.readString(),
                setPassword = parcel.readInt() != 0,
                joinedRoomTime = parcel.readLong(),
                tagInfo = parcel.readParcelable(CpRoomInfo::class.java.classLoader),
                adminList = if (parcel.readInt() != 0) {
                    // The size read here is used both as the ArrayList capacity and as the number
                    // of longs to read, which keeps the parcel position in step with the writer.
                    val listSize = parcel.readInt()
                    ArrayList<Long>(listSize).apply {
                        repeat(listSize) {
                            add(parcel.readLong())
                        }
                    }
                } else null,
                maxAdminNum = parcel.readInt(),
                familyCoverBorder = parcel.readString()!!,
                isAdmin = parcel.readInt() != 0,
                isNew = parcel.readInt() != 0,
                persons = parcel.readInt(),
                ownerFlag = parcel.readString()!!,
                ownerName = parcel.readString()!!,
                ownerGender = parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls for Android to fill.
         */
        override fun newArray(size: Int): Array<CpRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
