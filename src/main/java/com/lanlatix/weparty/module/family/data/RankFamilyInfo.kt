/*
 * Holds one entry of a family ranking, and MemberInfo uses it as the element type of its
 * memberInfos list. It carries the same fields as MemberInfo except the nested list. writeToParcel
 * and RankFamilyInfoCreator must agree on field order and types, because the parcel stores no
 * field names. A nullable familyInfo is marked with a leading int flag: 0 for null, 1 for a
 * FamilyInfo payload that follows.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RankFamilyInfo(
    @SerializedName("coverUrl")
    val coverUrl: String,
    @GsonNullable
    @SerializedName("familyInfo")
    val familyInfo: FamilyInfo?,
    @SerializedName("url")
    val url: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("sid")
    val sid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("rankScore")
    val rankScore: Int,
    @SerializedName("ranking")
    val ranking: Int
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Parcelable mechanism locates by
         * reflection. MemberInfoCreator also calls it directly for each list element.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RankFamilyInfo> = RankFamilyInfoCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(coverUrl)
        // Writing 0 with no payload lets the reader skip FamilyInfo.CREATOR entirely, so the
        // following url read lines up.
        if (familyInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            familyInfo.writeToParcel(out, flags)
        }
        out.writeString(url)
        out.writeLong(uid)
        out.writeInt(level)
        out.writeInt(gender)
        out.writeLong(sid)
        out.writeString(name)
        out.writeInt(rankScore)
        // No trailing data follows ranking. MemberInfoCreator relies on this when it reads several
        // of these records back to back.
        out.writeInt(ranking)
    }

    class RankFamilyInfoCreator : Parcelable.Creator<RankFamilyInfo> {
        override fun createFromParcel(parcel: Parcel): RankFamilyInfo {
            // Reads run left to right in write order. Each readString result is forced non-null
            // with !!, so a null string in the parcel throws here.
            return RankFamilyInfo(
                parcel.readString()!!,
                (if (parcel.readInt() == 0) null else FamilyInfo.CREATOR.createFromParcel(parcel)),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RankFamilyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
