/*
 * Describes a family medal with its image and dynamic image addresses plus the season and ranking
 * it belongs to, filled from JSON and carried across components as a Parcelable. Two comparison
 * methods give a strict and a looser equality check, and the parcel reads mirror writeToParcel
 * field by field.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyMedal(
    @SerializedName("url")
    val url: String,
    @SerializedName("seasonId")
    val season: Int,
    @SerializedName("ranking")
    val rank: Int,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
    )

    /**
     * Uses data-class equality, so all four fields, dynamicUrl included, must match.
     */
    fun areItemsTheSame(newItem: FamilyMedal): Boolean {
        return this == newItem
    }

    /**
     * Ignores dynamicUrl, so two medals that differ only there still count as having the same
     * contents.
     */
    fun areContentsTheSame(newItem: FamilyMedal): Boolean {
        return this.url == newItem.url
                && this.season == newItem.season
                && this.rank == newItem.rank
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeInt(season)
        out.writeInt(rank)
        out.writeString(dynamicUrl)
    }

    class FamilyMedalCreator : Parcelable.Creator<FamilyMedal> {
        override fun createFromParcel(parcel: Parcel): FamilyMedal {
            return FamilyMedal(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMedal?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMedal> = FamilyMedalCreator()
    }
}
