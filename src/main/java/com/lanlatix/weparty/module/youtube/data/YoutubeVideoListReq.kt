/*
 * Carries the paging and search parameters of a video list request: an optional page token, a page
 * number and an optional keyword. It goes through Gson under the listed JSON keys and is parcelled
 * in the order token, page number, keyword.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class YoutubeVideoListReq(
    @SerializedName("nextPageToken") @field:GsonNullable val nextPageToken: String?,
    @SerializedName("pageNum") val pageNum: Long,
    @SerializedName("keyWord") @field:GsonNullable val keyWord: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<YoutubeVideoListReq> {
        override fun createFromParcel(parcel: Parcel): YoutubeVideoListReq {
            return YoutubeVideoListReq(
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<YoutubeVideoListReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextPageToken)
        parcel.writeLong(pageNum)
        parcel.writeString(keyWord)
    }
}
