/*
 * Request payload carrying a sequence id and a room id, serialized by Gson under the keys seqId
 * and roomid and parceled as two longs.
 */
package com.lanlatix.weparty.module.roomtask.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * When seqId is not given it defaults to the current time in milliseconds at construction, so two
 * requests built in the same millisecond share it.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ExchangeAladdinCoinBonusReq(
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("roomid")
    val roomId: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =  object : Parcelable.Creator<ExchangeAladdinCoinBonusReq> {
            override fun createFromParcel(parcel: Parcel): ExchangeAladdinCoinBonusReq {
                // Reading passes seqId explicitly, so the default is not applied and the sender's
                // value is kept.
                return ExchangeAladdinCoinBonusReq(seqId = parcel.readLong(), roomId = parcel.readLong())
            }

            override fun newArray(size: Int): Array<ExchangeAladdinCoinBonusReq?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqId)
        out.writeLong(roomId)
    }
}
