/*
 * Carries a video's width and height as a Parcelable value, written to and read back from a Parcel
 * as two ints.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable

data class VideoSize(
    val width: Int,
    val height: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out)
    {
        writeInt(width)
        writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<VideoSize> {
        /**
         * Reads width first, then height, matching the order writeToParcel wrote them; swapping
         * either side would flip the dimensions.
         */
        override fun createFromParcel(parcel: Parcel): VideoSize = VideoSize(
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<VideoSize?> = arrayOfNulls(size)
    }
}
