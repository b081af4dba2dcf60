/*
 * An operation record pairing a position with a view size, which Gson serializes under the keys
 * "position" and "size". Each nested object writes its own fields into the same Parcel one after
 * the other. The position comes first and the size second, and both Parcelable methods depend on
 * that order.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ClickMessageOpData(
    @SerializedName("position")
    val position: CocosPosition,
    @SerializedName("size")
    val size: CocosViewSize
) : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickMessageOpData> {
            override fun createFromParcel(parcel: Parcel): ClickMessageOpData {
                // The nested CREATORs read straight from this parcel with no type header, which
                // matches how writeToParcel writes the nested objects directly.
                return ClickMessageOpData(
                    CocosPosition.CREATOR.createFromParcel(parcel),
                    CocosViewSize.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ClickMessageOpData?> {
                return arrayOfNulls<ClickMessageOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        position.writeToParcel(out, flags)
        // Swapping these two calls without also swapping the reads in createFromParcel would
        // misread every field.
        size.writeToParcel(out, flags)
    }
}
