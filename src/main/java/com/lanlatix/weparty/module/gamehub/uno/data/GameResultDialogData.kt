/*
 * Carries the Uno result dialog payload: a game-over flag and the list of player results, read via
 * Gson and parceled for Android. writeToParcel stores the flag, then the list size, then each
 * player inline by calling GamePlayerResult.writeToParcel directly. createFromParcel reads the
 * same sequence and uses the size to know how many players to rebuild.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

import android.os.Parcel
import android.os.Parcelable
import app.cocos.gameflow.GamePlayersData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameResultDialogData(
    @SerializedName("is_over")
    val isOver: Int,
    @SerializedName("plays")
    val plays: List<GamePlayerResult>
) : GamePlayersData(), Parcelable {

    /**
     * Only isOver equal to 1 means the game is over.
     */
    val isGameOver get() = isOver == 1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * id is inherited from GamePlayersData rather than declared in this constructor.
     */
    override fun toString(): String {
        return "GameResultDialogData(id=$id, isOver=$isOver, plays=$plays)"
    }

    /**
     * Only isOver and plays are written; the inherited id is not part of the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(isOver)
        out.writeInt(plays.size)
        for (play in plays) {
            play.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GameResultDialogData> {
        override fun createFromParcel(parcel: Parcel): GameResultDialogData {
            val isOver = parcel.readInt()
            val count = parcel.readInt()
            // Example: a stored count of 3 presizes the list to 3 and then reads three players
            // back to back from the same parcel.
            val plays = ArrayList<GamePlayerResult>(count)
            for (i in 0 until count) {
                plays.add(GamePlayerResult.createFromParcel(parcel))
            }
            return GameResultDialogData(isOver, plays)
        }

        override fun newArray(size: Int): Array<GameResultDialogData?> {
            return arrayOfNulls(size)
        }
    }
}
