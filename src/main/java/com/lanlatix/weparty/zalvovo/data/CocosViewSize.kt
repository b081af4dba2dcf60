/*
 * Width and height as floats, serialized by Gson under those names and carried through a Parcel by
 * writing width then height and reading them back in that order.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 视图尺寸
 * @param width 宽度
 * @param height 高度
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CocosViewSize(
    @SerializedName("width")
    val width: Float,
    @SerializedName("height")
    val height: Float,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CocosViewSize> = object : Parcelable.Creator<CocosViewSize> {
            // Reads in the order writeToParcel writes, so both sides must change together or width
            // and height swap.
            override fun createFromParcel(parcel: Parcel) = CocosViewSize(
                parcel.readFloat(),
                parcel.readFloat(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CocosViewSize?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeFloat(width)
        writeFloat(height)
    }
}
