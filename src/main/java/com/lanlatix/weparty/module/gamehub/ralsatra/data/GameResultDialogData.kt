/*
 * Carries a game's end-of-game summary, a game-over flag and the list of player results, as JSON
 * through Gson and as a Parcelable. It writes the players inline: each GamePlayerResult writes its
 * own fields, and the creator reads them back with GamePlayerResult.CREATOR, so both sides must
 * use the same count-then-items layout.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

import android.os.Parcel
import android.os.Parcelable
import app.cocos.gameflow.GamePlayersData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameResultDialogData(
    @SerializedName("is_over") val isOver: Int,
    @SerializedName("plays") val plays: List<GamePlayerResult>
) : GamePlayersData(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameResultDialogData> = GameResultDialogDataCreator()
    }

    /**
     * Only isOver equal to 1 means the game is over; any other value does not.
     */
    fun isGameOver() = isOver == 1

    override fun describeContents(): Int = 0

    /**
     * Combines isOver and plays with the usual multiplier 31; id, which toString prints, does not
     * affect the hash.
     */
    override fun hashCode(): Int {
        var result = isOver.hashCode()
        result = 31 * result + plays.hashCode()
        return result
    }

    override fun toString(): String {
        return "GameResultDialogData(id=${id}, isOver=${isOver}, plays=${plays})"
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order must match createFromParcel: isOver, player count, then each player's fields.
        out.writeInt(isOver)
        out.writeInt(plays.size)
        for (data in plays) {
            // Writes the player's fields without a class name, so the reader must call
            // GamePlayerResult.CREATOR directly rather than a generic Parcelable read.
            data.writeToParcel(out, flags)
        }
    }

    class GameResultDialogDataCreator : Parcelable.Creator<GameResultDialogData> {
        override fun createFromParcel(parcel: Parcel): GameResultDialogData {
            val isOver = parcel.readInt()
            val size = parcel.readInt()
            val plays = ArrayList<GamePlayerResult>(size)
            // Reads exactly the number of players written; each call advances the parcel past one
            // player's fields.
            repeat(size) {
                plays.add(GamePlayerResult.CREATOR.createFromParcel(parcel))
            }
            return GameResultDialogData(
                isOver = isOver,
                plays = plays,
            )
        }

        override fun newArray(size: Int): Array<GameResultDialogData?> = arrayOfNulls(size)
    }

}
