/*
 * Defines a room record that Gson fills from JSON through the given adapter factory, that travels
 * between Android components as a Parcelable, and that list diffing compares through RoomDiffItem.
 * writeToParcel and WPRoomInfoCreator.createFromParcel share one field order, and both must change
 * together. The nullable adminList and roomGameInfo each carry a leading 0 or 1 flag on the wire.
 * The extension at the end builds a record from a RoomInfo, with memberCount set to 0 and four
 * strings set to "".
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import app.room.model.RoomGameInfoUtils
import com.lanlatix.frame.room.data.TagInfo
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.data.RoomGameInfo
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * memberCount, rocketUrl, familyCoverBorder, isNewRoom, ownerFlag and ownerName have no defaults,
 * so every direct constructor call must pass them.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WPRoomInfo constructor(
    @Must
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @Must
    @SerializedName("owner")
    val ownerUid: Long = 0L,
    @Must
    @SerializedName("name")
    var roomName: String = "",
    @Must
    @SerializedName("picurl")
    var roomCoverUrl: String = "",
    @SerializedName("notice")
    var roomNotice: String = "",
    @GsonNullable
    @SerializedName("themeImg")
    var themeImg: String? = null, // 房间装扮url
    @GsonNullable
    @SerializedName("themeDynamicResource")
    var themeDynamicResource: String? = null, // 房间装扮动效资源url
    @SerializedName("themeExtraConfigInfo")
    var themeExtraConfigInfo: String? = null, // 房间装扮文字信息
    @SerializedName("setPassword")
    var setPassword: Boolean = false, // 是否加密,
    var joinedRoomTime: Long = 0L,
    @GsonNullable
    @SerializedName("tagInfo")
    val tagInfo: TagInfo? = null,

    @SerializedName("adminList")
    var adminList: List<Long>? = null,
    @SerializedName("maxAdminNum")
    val maxAdminNum: Int = 5,
    @SerializedName("persons")
    val memberCount: Long,

    @SerializedName("playingSuperWinner")
    var playingSuperWinner: Boolean = false,

    @SerializedName("pkIcon")
    var pkIcon: Boolean = false, // 房间pk小图标

    @SerializedName("roomRocketUrl")
    var rocketUrl: String, // 房间火箭url

    @SerializedName("familyCoverBorder")
    var familyCoverBorder: String,

    @SerializedName("isNew")
    var isNewRoom: Boolean, // 新房间标识

    @SerializedName("ownerFlag")
    var ownerFlag: String, // 国旗url

    @SerializedName("ownerName")
    var ownerName: String, // 房主名字

    @SerializedName("ownerGender")
    var ownerGender: Int = Gender.NO_INIT.gender, // 房主性别
    @SerializedName("gameMode")
    val gameMode: Int = RoomMicMode.ROOM_MIC_NORMAL.modeId,
    @GsonNullable
    @SerializedName("roomGameInfo")
    val roomGameInfo: RoomGameInfo? = null,
) : Parcelable, RoomDiffItem {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WPRoomInfo> = WPRoomInfoCreator()
    }

    // Only some fields are compared. A change that touches only theme data, setPassword,
    // joinedRoomTime, tagInfo, adminList, maxAdminNum, familyCoverBorder or isNewRoom still
    // reports the contents as the same.
    override fun areContentsTheSame(newItem: RoomDiffItem): Boolean {
        // The cast throws ClassCastException if a RoomDiffItem of another type is passed in.
        val new = newItem as WPRoomInfo
        return roomId == new.roomId
                && roomCoverUrl == new.roomCoverUrl
                && roomName == new.roomName
                && ownerUid == new.ownerUid
                && roomNotice == new.roomNotice
                && memberCount == new.memberCount
                && playingSuperWinner == new.playingSuperWinner
                && pkIcon == new.pkIcon
                && rocketUrl == new.rocketUrl
                && ownerFlag == new.ownerFlag
                && ownerName == new.ownerName
                && ownerGender == new.ownerGender
                && gameMode == new.gameMode
                && !RoomGameInfoUtils.isGameInfoDifferent(roomGameInfo, new.roomGameInfo)
    }

    class WPRoomInfoCreator : Parcelable.Creator<WPRoomInfo> {
        override fun createFromParcel(parcel: Parcel): WPRoomInfo {
            // The arguments are positional and follow the constructor order, which is also the
            // order writeToParcel uses. Booleans come back true for any nonzero int. The !! on
            // readString only fails if a null was written for a non-null field.
            return WPRoomInfo(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readParcelable(WPRoomInfo::class.java.classLoader),
                run {
                    // A leading flag tells whether the list was written at all
                    val have = parcel.readInt()
                    // A list written as [7, 9] arrives as 1, 2, 7, 9. This 1 leads to reading size
                    // 2 and then two longs.
                    if (have == 0) return@run null
                    val size = parcel.readInt()
                    // The size read from the parcel sets the initial capacity, so the list does
                    // not regrow while it fills.
                    val list = ArrayList<Long>(size)
                    for (i in 0 until size) {
                        list.add(parcel.readLong())
                    }
                    list
                },
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                run {
                    // The game info was written inline by its own writeToParcel, with no class
                    // header. That is why it is read back through RoomGameInfo.CREATOR directly
                    // and not through readParcelable.
                    val have = parcel.readInt()
                    if (have == 0) {
                        return@run null
                    }
                    RoomGameInfo.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Android uses this when it unparcels arrays of this type. The slots start null.
         */
        override fun newArray(size: Int): Array<WPRoomInfo?> {
            return arrayOfNulls(size)
        }
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here must match createFromParcel in position and type. Inserting a field in only
    // one of the two shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeLong(ownerUid)
        out.writeString(roomName)
        out.writeString(roomCoverUrl)
        out.writeString(roomNotice)
        out.writeString(themeImg)
        out.writeString(themeDynamicResource)
        out.writeString(themeExtraConfigInfo)
        // Booleans are stored as 1 or 0 ints.
        out.writeInt(if (setPassword) 1 else 0)
        out.writeLong(joinedRoomTime)
        // writeParcelable also records the object's class name, or a null marker. This is why the
        // reader passes a class loader to readParcelable.
        out.writeParcelable(tagInfo, flags)
        // The flag lets a null list and an empty list come back distinct: null is 0, and empty is
        // 1 followed by 0.
        if (adminList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // adminList is a var property, so Kotlin cannot smart-cast it after the null check.
            // Hence the !!.
            out.writeInt(adminList!!.size)
            adminList!!.forEach {
                out.writeLong(it)
            }
        }
        out.writeInt(maxAdminNum)
        out.writeLong(memberCount)
        out.writeInt(if (playingSuperWinner) 1 else 0)
        out.writeInt(if (pkIcon) 1 else 0)
        out.writeString(rocketUrl)
        out.writeString(familyCoverBorder)
        out.writeInt(if (isNewRoom) 1 else 0)
        out.writeString(ownerFlag)
        out.writeString(ownerName)
        out.writeInt(ownerGender)
        out.writeInt(gameMode)
        // roomGameInfo is a val, so the null check smart-casts it for the call below.
        if (roomGameInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            roomGameInfo.writeToParcel(out, flags)
        }
    }
}

/** The joined room's info as the room SDK keeps it (a RoomInfo), in the form the room screens read. */
fun com.lanlatix.frame.room.data.RoomInfo.toWPRoomInfo() = WPRoomInfo(
    roomId = roomId, ownerUid = ownerUid, roomName = roomName, roomCoverUrl = roomCoverUrl, roomNotice = roomNotice,
    themeImg = themeImg, themeDynamicResource = themeDynamicResource, setPassword = setPassword,
    joinedRoomTime = joinedRoomTime, adminList = adminList, maxAdminNum = maxAdminNum, memberCount = 0L, rocketUrl = "",
    familyCoverBorder = "", isNewRoom = isNewRoom, ownerFlag = "", ownerName = ""
)
