/*
 * Carries the game-result dialog payload: the over flag and each player's result. It extends
 * GamePlayersData so a dialog can hold it as its data. Its parcel form is isOver, then the player
 * count, then each GamePlayerResult written inline, and createFromParcel reads these back in the
 * same order.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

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

    /**
     * Adds the id inherited from GamePlayersData, which the generated data-class toString would
     * leave out because that only covers constructor properties.
     */
    override fun toString(): String {
        return "GameResultDialogData(id=$id, isOver=$isOver, plays=$plays)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isOver)
        parcel.writeInt(plays.size)
        plays.forEach { it.writeToParcel(parcel, flags) }
    }

    val isGameOver get() = isOver == 1

    companion object CREATOR : Parcelable.Creator<GameResultDialogData> {
        override fun createFromParcel(parcel: Parcel): GameResultDialogData {
            val isOver = parcel.readInt()
            val size = parcel.readInt()
            val plays = mutableListOf<GamePlayerResult>()
            for (i in 0 until size) {
                // Each player is parsed with GamePlayerResult's own creator, so reading carries on
                // from the exact parcel position that its writeToParcel left.
                plays += GamePlayerResult.CREATOR.createFromParcel(parcel)
            }
            return GameResultDialogData(isOver, plays)
        }

        override fun newArray(size: Int): Array<GameResultDialogData?> {
            return arrayOfNulls(size)
        }
    }
}
