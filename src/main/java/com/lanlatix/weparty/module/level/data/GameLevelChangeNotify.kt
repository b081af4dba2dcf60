/*
 * Holds a notice that a user's game level changed: medal and label image URLs, a type code, and
 * the next and current levels. Gson fills the six properties from the JSON keys named in
 * SerializedName, using the adapter factory given in JsonAdapter. The same data crosses Android
 * component boundaries as a Parcel. writeToParcel writes it, and CREATOR rebuilds it in the same
 * field order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GameLevelChangeNotify(@SerializedName(value = "uid") val uid : Long,
                                 @SerializedName(value = "gameMedalUrl") val gameMedalUrl : String,
                                 @SerializedName(value = "gameLabelUrl") val gameLabelUrl : String,
                                 @SerializedName(value = "type") val type : Int,
                                 @SerializedName(value = "nextLevel") val nextLevel : Int,
                                 @SerializedName(value = "currentLevel") val currentLevel : Int
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameLevelChangeNotify> = object : Parcelable.Creator<GameLevelChangeNotify> {
            override fun createFromParcel(parcel: Parcel): GameLevelChangeNotify {
                val uid = parcel.readLong()
                // If the parcel holds a null string, readString() returns null and the !! throws
                // here; writeToParcel writes only the non-null String properties.
                val gameMedalUrl = parcel.readString()!!
                val gameLabelUrl = parcel.readString()!!
                val type : Int= parcel.readInt()
                val nextLevel : Int = parcel.readInt()
                val currentLevel : Int= parcel.readInt()
                return GameLevelChangeNotify(uid, gameMedalUrl, gameLabelUrl, type, nextLevel, currentLevel)
            }

            override fun newArray(size: Int): Array<GameLevelChangeNotify?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is one long, two strings, then three ints. It must match createFromParcel exactly,
     * or every later field reads shifted bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeString(gameMedalUrl)
        out.writeString(gameLabelUrl)
        out.writeInt(type)
        out.writeInt(nextLevel)
        out.writeInt(currentLevel)
    }
}
