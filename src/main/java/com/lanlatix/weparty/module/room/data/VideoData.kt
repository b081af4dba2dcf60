/*
 * Describes one video: its duration, name, id, preview image URL and description. Gson reads it
 * from JSON by the serialized keys, and Android passes it across Parcels. writeToParcel writes the
 * long and then the four strings in field order, and VideoDataCreator must read them back in
 * exactly that order. VideoInfo embeds these same fields inline in its own parcel.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VideoData(
    // 视频长度
    @SerializedName("duration")
    val videoDuration: Long,
    // 视频名称
    @SerializedName("name")
    var videoName: String,
    // 视频ID
    @SerializedName("videoId")
    var videoId: String,
    // 封面
    @SerializedName("previewUrl")
    val videoImg: String,
    // 备注
    @SerializedName("videoDesc")
    val videoDesc: String,
) : Parcelable {
    class VideoDataCreator : Parcelable.Creator<VideoData> {
        override fun createFromParcel(parcel: Parcel): VideoData {
            return VideoData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VideoData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Matches only the exact VideoData class and compares all five fields, so the same videoId
     * with a different name is unequal. hashCode stays the data class one over the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoData
        if (videoDuration != other.videoDuration) return false
        if (videoName != other.videoName) return false
        if (videoId != other.videoId) return false
        if (videoImg != other.videoImg) return false
        if (videoDesc != other.videoDesc) return false
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(videoDuration)
        out.writeString(videoName)
        out.writeString(videoId)
        out.writeString(videoImg)
        out.writeString(videoDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoData> = VideoDataCreator()
    }
}
