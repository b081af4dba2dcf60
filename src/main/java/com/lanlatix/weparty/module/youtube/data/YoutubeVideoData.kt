/*
 * Holds one video's duration, name, id, preview image URL and description, filled by Gson from the
 * JSON keys named in the annotations and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must agree on field order: one Long, then four strings.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class YoutubeVideoData(
    @SerializedName("duration")
    val videoDuration: Long,
    @SerializedName("name")
    var videoName: String,
    @SerializedName("videoId")
    var videoId: String,
    @SerializedName("previewUrl")
    val videoImg: String,
    @SerializedName("videoDesc")
    val videoDesc: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<YoutubeVideoData> {
        override fun createFromParcel(parcel: Parcel): YoutubeVideoData {
            return YoutubeVideoData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<YoutubeVideoData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(videoDuration)
        parcel.writeString(videoName)
        parcel.writeString(videoId)
        parcel.writeString(videoImg)
        parcel.writeString(videoDesc)
    }

    override fun describeContents(): Int {
        return 0
    }
}
