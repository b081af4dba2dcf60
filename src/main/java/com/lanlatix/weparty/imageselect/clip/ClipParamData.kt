/*
 * Carries the crop-box settings (horizontal padding, width-to-height ratio, quality flag) and
 * makes them Parcelable so they can travel in intent extras.
 */
package com.lanlatix.weparty.imageselect.clip

import android.os.Parcel
import android.os.Parcelable

data class ClipParamData(
    val clipViewHorizontalPaddingDp: Int = 0, // 裁剪框的leftRight边距
    val clipWidthHeightRatio: Double = 1.0, // 裁剪框的宽高比
    val useHighQuality: Boolean
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Field order here must match the reads in createFromParcel; the Boolean is written as 1 or 0
     * and read back as non-zero.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(clipViewHorizontalPaddingDp)
        out.writeDouble(clipWidthHeightRatio)
        out.writeInt(if (useHighQuality) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClipParamData> {
            override fun createFromParcel(parcel: Parcel) = ClipParamData(
                parcel.readInt(), parcel.readDouble(), parcel.readInt() != 0
            )
            override fun newArray(size: Int): Array<ClipParamData?> = arrayOfNulls(size)
        }
    }
}
