/*
 * Pairs a good id with its price options; both are marked @Must for JSON parsing. As a Parcelable
 * it writes the id, the price count and then each GoodIdPrice in order, and CREATOR reads them
 * back in the same sequence.
 */
package com.lanlatix.weparty.module.store.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodIdInfo(
    @Must
    @SerializedName("goodId") val goodId: Long,
    @Must
    @SerializedName("prices") val prices: List<GoodIdPrice>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val priceSize = prices.size
        dest.run {
            writeLong(goodId)
            writeInt(priceSize)
        }
        // With zero prices nothing follows the count, and the reader's repeat(0) then reads no
        // entries.
        priceSize.takeIf { it > 0 }?.let {
            prices.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoodIdInfo> {
            override fun createFromParcel(source: Parcel): GoodIdInfo {
                val id = source.readLong()
                val size = source.readInt()
                // size is the count written before the entries; for example, a count of 3 reads
                // three GoodIdPrice records from the current parcel position.
                val priceList = ArrayList<GoodIdPrice>(size).also {
                    repeat(size) { _ ->
                        it.add(GoodIdPrice.CREATOR.createFromParcel(source))
                    }
                }
                return GoodIdInfo(id, priceList)
            }

            override fun newArray(size: Int): Array<GoodIdInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
