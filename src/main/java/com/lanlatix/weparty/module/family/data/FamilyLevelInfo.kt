/*
 * Holds a family's score and level progress, read from JSON under the keys given in each
 * @SerializedName and passed between Android components as a Parcelable. The parcel constructor
 * must read the five values in exactly the order writeToParcel writes them: score, currLevel,
 * nextLevel, nextLevelName, nextScore.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyLevelInfo(
    @SerializedName("score")
    val score: Int,
    @SerializedName("currLevel")
    val currLevel: Int,
    @SerializedName("nextLevel")
    val nextLevel: Int,
    @SerializedName("nextLevelName")
    val nextLevelName: String,
    @SerializedName("nextScore")
    val nextScore: Int
) : Parcelable {
    /**
     * Rebuilds an instance from a parcel, and reordering these reads without changing
     * writeToParcel to match would shift values into the wrong fields. A null string read for
     * nextLevelName throws here because of the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(score)
        out.writeInt(currLevel)
        out.writeInt(nextLevel)
        out.writeString(nextLevelName)
        out.writeInt(nextScore)
    }

    class FamilyLevelInfoCreator : Parcelable.Creator<FamilyLevelInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyLevelInfo {
            return FamilyLevelInfo(parcel)
        }

        override fun newArray(size: Int): Array<FamilyLevelInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyLevelInfo> = FamilyLevelInfoCreator()
    }
}
