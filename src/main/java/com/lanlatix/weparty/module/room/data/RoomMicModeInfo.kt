/*
 * Carries a room's mic mode, with optional game and video details, in both directions: as Gson
 * JSON and as a Parcelable. Nullable fields are marked @GsonNullable and get a presence flag in
 * the parcel. The companion builders create request objects that hold only the room id and mode,
 * plus an empty VideoInfo for video rooms.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomMicModeInfo(
    /**
     * 房间ID
     * */
    @SerializedName("roomId")
    val roomId: Long,
    /**
     * 房间麦位模式 @RoomMicMode
     * */
    @SerializedName("micMode")
    val micMode: Int,
    /**
     * 用户离开麦位后最大准备时间,单位是s
     * */
    @GsonNullable
    @SerializedName("micUserMaxUnprepareSeconds")
    val gameMaxUnPrepareSecond: Int?=null,
    /**
     * 显示游戏房信息 可以为 NULL
     * */
    @GsonNullable
    @SerializedName("gameInfo")
    val gameInfo: String?=null,
    /**
     * 显示视频房信息 可以为 NULL
     * */
    @GsonNullable
    @SerializedName("videoInfo")
    val videoInfo: VideoInfo?=null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeInt(micMode)
        // Nullable Int is written as a flag, 0 for absent and 1 for present, followed by the value
        // only when present. For example, null writes just 0, and 30 writes 1 then 30.
        if (gameMaxUnPrepareSecond == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gameMaxUnPrepareSecond)
        }
        // writeString accepts null directly, so gameInfo needs no flag.
        out.writeString(gameInfo)
        if (videoInfo == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its fields inline rather than as a separate Parcelable, so
            // the reader must call VideoInfo.CREATOR directly.
            videoInfo.writeToParcel(out, flags)
        }
    }

    class MicModeInfoCreator : Parcelable.Creator<RoomMicModeInfo> {
        /**
         * Reads must follow the exact write order: the flag is read first, and the value is read
         * only when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel) = RoomMicModeInfo(
            parcel.readLong(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if ( parcel.readInt() == 0) null else VideoInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<RoomMicModeInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomMicModeInfo> = MicModeInfoCreator()

        @JvmStatic
        fun buildRoomMicLayoutReq(roomId: Long,micMode: Int) : RoomMicModeInfo {
            return RoomMicModeInfo(roomId,micMode)
        }

        @JvmStatic
        fun buildRoomMicModeReq(roomId: Long,micMode: Int) : RoomMicModeInfo {
            // Only the video room mode (id 6) gets a VideoInfo built with null. Every other mode
            // leaves videoInfo null.
            return if (micMode == RoomMicMode.ROOM_MIC_VIDEO_ROOM.modeId){
                RoomMicModeInfo(roomId,micMode, videoInfo = VideoInfo(null))
            } else {
                RoomMicModeInfo(roomId,micMode)
            }
        }
    }
}
