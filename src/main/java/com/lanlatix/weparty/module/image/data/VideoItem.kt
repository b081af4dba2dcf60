/*
 * Parcelable value that holds a video URL with its width and height. writeToParcel writes the
 * fields and the CREATOR companion reads them back in the same order.
 */
package com.lanlatix.weparty.module.image.data

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(val url: String, val width: Int, val height: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = VideoItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
    }

    class VideoItemCreator : Parcelable.Creator<VideoItem> {
        /**
         * Reads url, width and height in the order writeToParcel wrote them. If the parcel holds a
         * null string for url, the !! throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return VideoItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }

    }
}
