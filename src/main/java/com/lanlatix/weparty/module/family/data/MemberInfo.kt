/*
 * Holds one ranked member record that is built from JSON through a reflective type adapter and
 * passed between Android components as a Parcel. writeToParcel writes the fields in a fixed order,
 * and MemberInfoCreator reads them back in that same order. Adding, removing or reordering a field
 * therefore means changing both sides together. Each nullable value (familyInfo and memberInfos)
 * is written after an int flag: 0 for null, 1 for present. The memberInfos list nests
 * RankFamilyInfo records, each written by its own writeToParcel and rebuilt by
 * RankFamilyInfo.CREATOR.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MemberInfo(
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
    val ranking: Int,
    @GsonNullable
    @SerializedName("memberInfos")
    val memberInfos: List<RankFamilyInfo>?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a real static field, which is how the Parcelable mechanism
         * finds the creator by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MemberInfo> = MemberInfoCreator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(coverUrl)
        // The reader checks this flag before it calls FamilyInfo.CREATOR, so the flag and the
        // payload must stay together and in this order.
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
        out.writeInt(ranking)
        // The layout is flag, then count, then elements. For example, a list of two writes 1, 2
        // and then two RankFamilyInfo payloads. An empty list writes 1, 0 and reads back as an
        // empty list, not as null.
        if (memberInfos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(memberInfos.size)
            memberInfos.forEach { it.writeToParcel(out, flags) }
        }
    }

    class MemberInfoCreator : Parcelable.Creator<MemberInfo> {
        override fun createFromParcel(parcel: Parcel): MemberInfo {
            // Kotlin evaluates constructor arguments left to right, so the reads here consume the
            // parcel in exactly the order writeToParcel produced it.
            return MemberInfo(
                parcel.readString()!!,
                (if (parcel.readInt() == 0) null else FamilyInfo.CREATOR.createFromParcel(parcel)),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                (
                    if (parcel.readInt() == 0) null else {
                        // The loop reads exactly the written count of nested records, which leaves
                        // the parcel position right after the list.
                        val size = parcel.readInt()
                        ArrayList<RankFamilyInfo>(size).apply {
                            repeat(size) {
                                add(RankFamilyInfo.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    )
            )
        }

        override fun newArray(size: Int): Array<MemberInfo?> {
            return arrayOfNulls(size)
        }
    }
}
