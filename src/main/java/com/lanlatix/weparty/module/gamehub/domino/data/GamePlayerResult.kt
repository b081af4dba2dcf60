/*
 * Holds one player's end-of-game result, read from JSON through the annotated names and passed
 * between Android components as a Parcelable. The write and read methods form a pair that must
 * list the fields in the same order, because a Parcel carries no field names. Changing the order,
 * or adding a field to only one side, shifts every later value.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GamePlayerResult(
    @SerializedName("id")
    val id: Long,
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("win")
    val win: Int,
    @SerializedName("trophy_num")
    val trophyNum: Int,
    @SerializedName("kills")
    val kills: Int,
    @SerializedName("icons")
    val icons: List<Int>,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Int,
) : Parcelable {

    /**
     * True only when win equals 1; any other value, such as 0 or 2, counts as not winning.
     */
    val isWin: Boolean
        get() = win == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(coin)
        out.writeInt(win)
        out.writeInt(trophyNum)
        out.writeInt(kills)
        // The list is written as its length followed by each element, so icons [5, 9] writes 2, 5,
        // 9.
        out.writeInt(icons.size)
        for (i in icons) {
            out.writeInt(i)
        }
        out.writeInt(rank)
        out.writeInt(score)
    }

    companion object CREATOR : Parcelable.Creator<GamePlayerResult> {
        override fun createFromParcel(parcel: Parcel): GamePlayerResult {
            return GamePlayerResult(
                id = parcel.readLong(),
                coin = parcel.readInt(),
                win = parcel.readInt(),
                trophyNum = parcel.readInt(),
                kills = parcel.readInt(),
                run {
                    // This positional argument fills icons, the sixth constructor parameter, so it
                    // must stay between kills and rank.
                    val size: Int = parcel.readInt()
                    val data = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        data.add(parcel.readInt())
                    }
                    data
                },
                rank = parcel.readInt(),
                score = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GamePlayerResult?> {
            return arrayOfNulls(size)
        }
    }
}
