/*
 * Holds one player's outcome from a finished game. Gson reads it from JSON by the serialized field
 * names, and it is passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order: id, coin, win, trophyNum, kills, then the icon
 * count followed by each icon.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GamePlayerResult(
    @SerializedName("id") val id: Long,
    @SerializedName("coin") val coin: Int,
    @SerializedName("win") val win: Int,
    @SerializedName("trophy_num") val trophyNum:Int,
    @SerializedName("kills") val kills: Int,
    @SerializedName("icons") val icons:List<Int>
) : Parcelable {


    /**
     * True only when win is exactly 1, so 0, 2 or any other value counts as not a win.
     */
    val isWin get() = win == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(coin)
        parcel.writeInt(win)
        parcel.writeInt(trophyNum)
        parcel.writeInt(kills)
        // The length prefix tells createFromParcel how many ints to read back; for example, icons
        // [5, 9] is written as 2, 5, 9.
        parcel.writeInt(icons.size)
        for (num in icons) {
            parcel.writeInt(num)
        }
    }

    companion object CREATOR : Parcelable.Creator<GamePlayerResult> {
        override fun createFromParcel(parcel: Parcel): GamePlayerResult {
            val id = parcel.readLong()
            val coin = parcel.readInt()
            val win = parcel.readInt()
            val trophyNum = parcel.readInt()
            val kills = parcel.readInt()
            val size = parcel.readInt()
            val icons = mutableListOf<Int>()
            for (i in 0 until size) {
                icons += parcel.readInt()
            }
            return GamePlayerResult(id, coin, win, trophyNum, kills, icons)
        }

        override fun newArray(size: Int): Array<GamePlayerResult?> {
            return arrayOfNulls(size)
        }
    }
}
