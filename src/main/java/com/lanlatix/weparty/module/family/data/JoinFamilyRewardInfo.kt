/*
 * Describes a reward for joining a family as nine fields, read from JSON via Gson and passed
 * across Android parcels. writeToParcel writes the fields in declaration order, and the creator
 * exposed as CREATOR reads them back in the same order, so both sequences must change together.
 * Unlike the other data classes here, no property carries @SerializedName.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class JoinFamilyRewardInfo(
    val durationReward: Int,
    val id: Int,
    val img: String,
    val issueType: Int,
    val level: Int,
    val linkId: Int,
    val name: String,
    val rewardType: Int,
    val rewardValue: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The this@ qualifier makes each value come from this object rather than from the
            // Parcel receiver of with.
            writeInt(this@JoinFamilyRewardInfo.durationReward)
            writeInt(this@JoinFamilyRewardInfo.id)
            writeString(this@JoinFamilyRewardInfo.img)
            writeInt(this@JoinFamilyRewardInfo.issueType)
            writeInt(this@JoinFamilyRewardInfo.level)
            writeInt(this@JoinFamilyRewardInfo.linkId)
            writeString(this@JoinFamilyRewardInfo.name)
            writeInt(this@JoinFamilyRewardInfo.rewardType)
            writeInt(this@JoinFamilyRewardInfo.rewardValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    internal class JoinFamilyRewardInfoCreator :
        Parcelable.Creator<JoinFamilyRewardInfo> {
        override fun createFromParcel(parcel: Parcel): JoinFamilyRewardInfo {
            with(parcel) {
                // Reads mirror the write order int, int, string, int, int, int, string, int, int.
                // Swapping two int reads would not fail, but it would silently exchange values
                // such as level and linkId.
                val durationReward = readInt()
                val id = readInt()
                val img = readString()!!
                val issueType = readInt()
                val level = readInt()
                val linkId = readInt()
                val name = readString()!!
                val rewardType = readInt()
                val rewardValue = readInt()
                return JoinFamilyRewardInfo(
                    durationReward,
                    id,
                    img,
                    issueType,
                    level,
                    linkId,
                    name,
                    rewardType,
                    rewardValue
                )
            }
        }

        override fun newArray(size: Int): Array<JoinFamilyRewardInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JoinFamilyRewardInfo> =
            JoinFamilyRewardInfoCreator()
    }
}
