/*
 * Describes one buyable option of a good: discount id, price, duration and discount value, all
 * marked @Must, plus a local isSelected flag that defaults to false. GoodIdInfo writes these
 * records one after another in its own parcel, so the write and read order here decides where the
 * next price begins.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodIdPrice(
    @Must
    @SerializedName("discountId") val discountId: Long,
    @Must
    @SerializedName("price") val price: Int,
    @Must
    @SerializedName("duration") val duration: Long,
    @Must
    @SerializedName("discount") val discount: Int,
    // 是否被选中
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(discountId)
            writeInt(price)
            writeLong(duration)
            writeInt(discount)
            // isSelected is stored as an int, 1 for true and 0 for false, and the reader treats
            // any non-zero value as true.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodIdPrice> {
            override fun createFromParcel(source: Parcel): GoodIdPrice {
                return GoodIdPrice(
                    source.readLong(),
                    source.readInt(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<GoodIdPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
