/*
 * Holds a user's mic-game state as received in JSON, plus two locally set fields, gameExtraInfo
 * and rank, declared in the class body. Only the five constructor fields are parceled and
 * compared, so the local fields are lost when an instance goes through a Parcel. Nullable numbers
 * are parceled as a 0/1 flag followed by the value, and the creator reads them in the same order.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserMicGameInfo(
    @SerializedName("gameMicMode")
    val gameMicMode: Int? = null,
    @SerializedName("gameId")
    val gameId: String? = null,
    @SerializedName("gameUid")
    val gameUid: Long? = null,
    @SerializedName("userGameStatus")
    val userGameStatus: Int? = null,
    @SerializedName("micGameInfo")
    val micGameInfoStr: String? = null
) : Parcelable {
    /**
     * Body properties sit outside the data-class constructor, so equals, hashCode, copy and
     * toString ignore them as well.
     */
    var gameExtraInfo: UserMicGameInfoExtra? = null
    var rank: Long? = null
    /**
     * This is false when userGameStatus is null or holds any other status.
     */
    val isPrepared get()
        = userGameStatus == UserMicGameStatus.USER_MIC_GAME_PREPARED.status
    /**
     * Defaults to 0 when no extra info is attached.
     */
    val health get() = gameExtraInfo?.health ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(gameMicMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameMicMode)
        }
        // Parcel's writeString accepts null by itself, so the string fields need no flag.
        parcel.writeString(gameId)
        if(gameUid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(gameUid)
        }
        if(userGameStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userGameStatus)
        }
        parcel.writeString(micGameInfoStr)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 只比較外面的字段就夠了
     */
    fun areSame(other: UserMicGameInfo): Boolean {
        return gameMicMode == other.gameMicMode &&
            gameId == other.gameId &&
            gameUid == other.gameUid &&
            userGameStatus == other.userGameStatus &&
            micGameInfoStr == other.micGameInfoStr
    }

    /**
     * The copy carries only constructor fields, so gameExtraInfo and rank start as null.
     */
    fun clone() = UserMicGameInfo(
        gameMicMode, gameId, gameUid, userGameStatus, micGameInfoStr
    )

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<UserMicGameInfo> {
        override fun createFromParcel(parcel: Parcel): UserMicGameInfo {
            // Kotlin evaluates arguments left to right, so each flag read is followed by its value
            // read in writeToParcel's order. For example, a null gameMicMode wrote only 0, so the
            // first readInt returns 0 and no further int is consumed for it.
            return UserMicGameInfo(
                if(parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readLong(),
                if(parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserMicGameInfo?> {
            return arrayOfNulls(size)
        }
    }
}
