/*
 * Holds one player's Uno result, read from JSON through the Gson serialized names, where "head"
 * becomes avatarUrl. It is passed between Android components as a Parcelable. The parcel format is
 * positional: writeToParcel writes id, coin, win, score, rank, name, avatarUrl and trophyNum in
 * that order, and CREATOR reads them back in the same order. Reordering, adding or removing a
 * field must change both sides together.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GamePlayerResult(
    @SerializedName("id")
    val id: Long,
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("win")
    val win: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("head")
    val avatarUrl: String,
    @SerializedName("trophy_num")
    val trophyNum: Int
) : Parcelable {

    /**
     * Only win equal to 1 counts as a win; 0 or any other value yields false.
     */
    val isWin get() = win == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The two string writes pair with the !! reads in createFromParcel, which throw if either
     * string comes back null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(coin)
        out.writeInt(win)
        out.writeInt(score)
        out.writeInt(rank)
        out.writeString(name)
        out.writeString(avatarUrl)
        out.writeInt(trophyNum)
    }

    companion object CREATOR : Parcelable.Creator<GamePlayerResult> {
        override fun createFromParcel(parcel: Parcel): GamePlayerResult {
            return GamePlayerResult(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<GamePlayerResult?> {
            return arrayOfNulls(size)
        }
    }
}
