/*
 * Response payload pairing a seqId with an addValue, both longs, read from JSON by Gson and
 * parcelable.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ExchangeAladdinCoinBonusRes(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("addValue")
    val addValue: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =  object : Parcelable.Creator<ExchangeAladdinCoinBonusRes> {
            override fun createFromParcel(parcel: Parcel): ExchangeAladdinCoinBonusRes {
                // Longs are read in the order writeToParcel writes them, seqId then addValue;
                // since both are longs, swapping either side would silently swap the values.
                return ExchangeAladdinCoinBonusRes(seqId = parcel.readLong(), addValue = parcel.readLong())
            }

            override fun newArray(size: Int): Array<ExchangeAladdinCoinBonusRes?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqId)
        out.writeLong(addValue)
    }
}
