/*
 * Holds one player's game result, mapped from JSON through Gson's serialized names and carried
 * between Android components as a Parcelable. writeToParcel and GamePlayerResultCreator must stay
 * in step, because parcels carry no field names: both use the order id, coin, win, trophyNum,
 * kills, then the icon count followed by each icon. Adding or reordering a field in one without
 * the other shifts every later read.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson builds instances through ExtReflectiveTypeAdapterFactory, matching the JSON keys in the
 * SerializedName annotations.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GamePlayerResult(
    @SerializedName("id") val id: Long,

    @SerializedName("coin") val coin: Int,

    @SerializedName("win") val win: Int,

    @SerializedName("trophy_num") val trophyNum: Int,

    @SerializedName("kills") val kills: Int,

    @SerializedName("icons") val icons: List<Int>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamePlayerResult> = GamePlayerResultCreator()
    }

    fun isWin(): Boolean {
        // Only exactly 1 counts as a win; 0, 2 or -1 all return false.
        return win == 1
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id.toLong())
        out.writeInt(coin)
        out.writeInt(win)
        out.writeInt(trophyNum)
        out.writeInt(kills)
        // Length prefix first, so icons [3, 7] are written as 2, 3, 7 and an empty list as just 0.
        out.writeInt(icons.size)
        for (str in icons) {
            out.writeInt(str)
        }
    }

    class GamePlayerResultCreator : Parcelable.Creator<GamePlayerResult> {
        override fun createFromParcel(parcel: Parcel): GamePlayerResult {
            val id = parcel.readLong()
            val coin = parcel.readInt()
            val win = parcel.readInt()
            val trophyNum = parcel.readInt()
            val kills = parcel.readInt()

            // Reads the prefix written by writeToParcel, then that many ints; for 2, 3, 7 it
            // rebuilds [3, 7].
            val size = parcel.readInt()
            val icons = ArrayList<Int>(size)
            for (index in 0 until size) {
                icons.add(parcel.readInt())
            }

            return GamePlayerResult(
                id = id,
                coin = coin,
                win = win,
                trophyNum = trophyNum,
                kills = kills,
                icons = icons,
            )
        }

        override fun newArray(size: Int): Array<GamePlayerResult?> = arrayOfNulls(size)
    }
}
