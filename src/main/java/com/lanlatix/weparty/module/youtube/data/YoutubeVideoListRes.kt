/*
 * Holds one page of video results plus the token for the next page. Parcelling writes the token,
 * then the list length, then each video through YoutubeVideoData's own writeToParcel, and reading
 * mirrors that order, so both sides depend on YoutubeVideoData keeping its read and write orders
 * in step.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class YoutubeVideoListRes(
    @SerializedName("nextPageToken")
    val nextPageToken: String,
    @SerializedName("videoList")
    val videoList: List<YoutubeVideoData>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<YoutubeVideoListRes> {
        override fun createFromParcel(parcel: Parcel): YoutubeVideoListRes {
            val nextPageToken = parcel.readString()!!
            // The count written before the items says how many videos follow; with 3 it calls
            // createFromParcel three times, and with 0 it returns an empty list.
            val size = parcel.readInt()
            val videoList = ArrayList<YoutubeVideoData>(size)
            repeat(size) {
                videoList.add(YoutubeVideoData.createFromParcel(parcel))
            }
            return YoutubeVideoListRes(nextPageToken, videoList)
        }

        override fun newArray(size: Int): Array<YoutubeVideoListRes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextPageToken)
        parcel.writeInt(videoList.size)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
