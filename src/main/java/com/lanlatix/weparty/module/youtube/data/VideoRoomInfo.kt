/*
 * Holds a video room's id, which is read from JSON under the key "roomId" and can be passed
 * between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 视频房相关信息
 * @property roomId 房间id
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class VideoRoomInfo(
    @SerializedName("roomId") val roomId: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRoomInfo> = VideoRoomInfoCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Only the id is written, so createFromParcel reads exactly one string back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(roomId)
    }

    class VideoRoomInfoCreator : Parcelable.Creator<VideoRoomInfo> {

        override fun createFromParcel(parcel: Parcel): VideoRoomInfo {
            // A null string in the parcel throws NullPointerException here, because roomId is
            // non-null.
            val roomId = parcel.readString()!!
            return VideoRoomInfo(roomId)
        }

        override fun newArray(size: Int): Array<VideoRoomInfo?> = arrayOfNulls(size)
    }
}
