/*
 * Carries the end-of-game dialog payload: an over flag and every player's result. It is parsed
 * from JSON and parceled together with nested player records.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

import android.os.Parcel
import android.os.Parcelable
import app.cocos.gameflow.GamePlayersData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GameResultDialogData(
    @SerializedName("is_over")
    val isOver: Int,
    @SerializedName("plays")
    val plays: List<GamePlayerResult>,
) : GamePlayersData(), Parcelable {

    /**
     * True only when isOver equals 1.
     */
    val isGameOver: Boolean
        get() = isOver == 1

    /**
     * The generated data class toString covers only constructor properties, so this override adds
     * the inherited id.
     */
    override fun toString(): String {
        return "GameResultDialogData(id=$id, isOver=$isOver, plays=$plays)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only isOver and plays are written here; the inherited id is not part of the parcel.
        out.writeInt(isOver)
        out.writeInt(plays.size)
        for (i in plays) {
            // Each player's fields are written inline, one after another, with no separator
            // between players. createFromParcel must therefore read them back with
            // GamePlayerResult.CREATOR in the same order and for the same count.
            i.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GameResultDialogData> {
        override fun createFromParcel(parcel: Parcel): GameResultDialogData {
            return GameResultDialogData(
                isOver = parcel.readInt(),
                plays = run {
                    val size: Int = parcel.readInt()
                    val data = ArrayList<GamePlayerResult>(size)
                    for (i in 0 until size) {
                        data.add(GamePlayerResult.CREATOR.createFromParcel(parcel))
                    }
                    data
                })
        }

        override fun newArray(size: Int): Array<GameResultDialogData?> {
            return arrayOfNulls(size)
        }
    }
}
