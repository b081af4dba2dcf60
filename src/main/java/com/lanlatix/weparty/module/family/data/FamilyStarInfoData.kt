/*
 * Holds a family's id, cover image URL, name and member list, read from JSON through Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, then a member count, then each member's own parcel data. The creator exposed as CREATOR
 * reads them back in that same order to rebuild the object.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyStarInfoData(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("coverUrl")
    val coverUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("memberInfos")
    val memberInfo: List<MemberInfo>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(familyId)
            writeString(coverUrl)
            writeString(name)
            // The count comes before the members so the reader knows how many MemberInfo entries
            // to pull: with three members it writes 3, then three records.
            writeInt(memberInfo.size)
            for (info in memberInfo) {
                info.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    internal class FamilyStarInfoDataCreator : Parcelable.Creator<FamilyStarInfoData> {
        override fun createFromParcel(parcel: Parcel): FamilyStarInfoData {
            with(parcel) {
                val familyId = readLong()
                // The !! holds because writeToParcel only writes these non-null string properties.
                val coverUrl = readString()!!
                val name = readString()!!
                val size = readInt()
                val memberInfo = MutableList<MemberInfo>(size) {
                    MemberInfo.CREATOR.createFromParcel(parcel)
                }

                return FamilyStarInfoData(familyId, coverUrl, name, memberInfo)
            }
        }

        override fun newArray(size: Int): Array<FamilyStarInfoData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyStarInfoData> =
            FamilyStarInfoDataCreator()
    }
}
