/*
 * Holds one family's entry on a ranking list: its id, name, cover, rank, score, member count and
 * an optional list of RankFamilyInfo entries. JSON fills it through the annotated keys. For
 * Parcelable support, writeToParcel writes the scalar fields first and then the list behind a
 * presence flag. The parcel constructor reads the same sequence back and hands each list element
 * to RankFamilyInfo's own parcel code.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyRankInfo(
    @Must
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("coverUrl")
    val coverUrl: String,
    @Must
    @SerializedName("ranking")
    val ranking: Int,
    @SerializedName("rankScore")
    val rankScore: Int,
    @SerializedName("memberNum")
    val memberNum: Int,
    @GsonNullable
    @SerializedName("memberInfos")
    val memberInfos: List<RankFamilyInfo>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if(parcel.readInt() == 0) null else ArrayList<RankFamilyInfo>().also { list ->
            val size = parcel.readInt()
            // Reads exactly as many elements as the size written, and each element consumes its
            // own fields from the same parcel in sequence.
            repeat(size) {
                list.add(RankFamilyInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(familyId)
        out.writeString(name)
        out.writeString(coverUrl)
        out.writeInt(ranking)
        out.writeInt(rankScore)
        out.writeInt(memberNum)
        // A flag of 0 marks a null list, and a flag of 1 is followed by the size and then each
        // element. An empty list therefore writes 1 then 0 and reads back as an empty list, not
        // null.
        if (memberInfos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(memberInfos.size)
            memberInfos.forEach { item ->
                item.writeToParcel(out, flags)
            }
        }
    }

    class FamilyRankInfoCreator : Parcelable.Creator<FamilyRankInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyRankInfo {
            return FamilyRankInfo(parcel)
        }

        override fun newArray(size: Int): Array<FamilyRankInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyRankInfo> = FamilyRankInfoCreator()
    }
}
