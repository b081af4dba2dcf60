/*
 * Carries a compensation notice, holding a uid and a coin amount, that Gson decodes from JSON and
 * that is passed as a Parcelable.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 游戏补偿通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameAwCompensateNotify(
    @SerializedName("uid") val uid: Long,
    @SerializedName("coinAmount") val coinAmount: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both fields are Longs written as uid then coinAmount, and createFromParcel reads them in
        // that same order. Swapping the order on one side would silently exchange the two values.
        dest.writeLong(uid)
        dest.writeLong(coinAmount)
    }

    internal class ParcelCreator : Parcelable.Creator<GameAwCompensateNotify> {
        override fun newArray(size: Int): Array<GameAwCompensateNotify?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): GameAwCompensateNotify {
            return GameAwCompensateNotify(uid = source.readLong(), coinAmount = source.readLong())
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameAwCompensateNotify> = ParcelCreator()
    }
}
