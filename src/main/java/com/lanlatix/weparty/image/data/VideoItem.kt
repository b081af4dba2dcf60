/*
 * Carries a video URL and its pixel size between Android components as a Parcelable; CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.lanlatix.weparty.image.data

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val url: String,
    val width: Int,
    val height: Int
): Parcelable {
    /**
     * Reads in writeToParcel's order, so the string comes first, then width, then height; a null
     * string throws.
     */
    constructor(`in`: Parcel) : this(`in`.readString()!!, `in`.readInt(), `in`.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(`in`: Parcel): VideoItem = VideoItem(`in`)

        override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
    }
}
