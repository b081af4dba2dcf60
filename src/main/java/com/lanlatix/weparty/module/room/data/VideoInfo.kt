/*
 * Wraps an optional VideoData with a playback timestamp, progress and status, mapped from JSON and
 * passed across Android Parcels. The parcel layout is a presence flag, then the nested VideoData
 * fields when the flag is 1, then videoPlayTs, videoProgress and videoStatus. writeToParcel and
 * VideoInfoCreator must keep this order in step.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VideoInfo(
    // 视频信息
    @GsonNullable
    @SerializedName("videoInfo")
    val videoData: VideoData?,
    // 视频播放时间戳
    @SerializedName("videoPlayTs")
    val videoPlayTs: Long = 0,
    // 视频进度
    @SerializedName("videoProgress")
    var videoProgress: Int = 0,
    @SerializedName("videoStatus")
    var videoStatus: Int = 0,
) : Parcelable {
    class VideoInfoCreator : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // A leading 0 marks a missing video data entry
            return VideoInfo(
                if (parcel.readInt() == 0) null else VideoData.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares the nested VideoData through its own equals, then the three numbers, and any
     * difference makes the two unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoInfo
        if (videoData != other.videoData) return false
        if (videoPlayTs != other.videoPlayTs) return false
        if (videoProgress != other.videoProgress) return false
        return videoStatus == other.videoStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (videoData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes the nested fields directly with no class name, which is why createFromParcel
            // calls VideoData.CREATOR itself instead of a generic parcelable read.
            videoData.writeToParcel(out, flags)
        }
        out.writeLong(videoPlayTs)
        out.writeInt(videoProgress)
        out.writeInt(videoStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = VideoInfoCreator()
    }
}
