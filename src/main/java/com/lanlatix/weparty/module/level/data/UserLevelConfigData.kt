/*
 * Holds one level-config entry that Gson fills from the annotated JSON names and that travels
 * between components as a Parcelable. writeToParcel and the nested creator must keep the same
 * field order: the ints type, level and maxLevel, the strings url and name, the long package id,
 * the rewards block, then status. Any field added to one side must be added at the same position
 * on the other.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserLevelConfigData(
    @SerializedName("type")
    val type: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("maxLevel")
    val maxLevel: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("rewardPackageId")
    val rewardPackageId: Long,
    @SerializedName("rewards")
    val rewards: List<RewardDetailData>?,
    @SerializedName("status")
    val status: Int
) : Parcelable {
    companion object {

        const val TYPE_CUSTOM_ID = "12"

        const val TYPE_LEVEL_UPGRADE = "24"

        const val TYPE_LEVEL_UPGRADE_BAG = "21"

        const val TYPE_BIRTHDAY_BAG = "21"

        @JvmField
        val CREATOR: Parcelable.Creator<UserLevelConfigData> = ParcelCreator()
    }

    /**
     * True only when status equals 1; every other status value counts as not received.
     */
    val isReceived: Boolean
        get() = status == 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeInt(level)
        out.writeInt(maxLevel)
        out.writeString(url)
        out.writeString(name)
        out.writeLong(rewardPackageId)
        // Rewards are written as a presence flag: 0 for null, or 1 followed by the size and each
        // item. An empty list writes 1 then 0 and reads back as an empty list, not null; two
        // rewards write 1, 2 and then two item records.
        if (rewards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewards.size)
            rewards.forEach { it.writeToParcel(out, flags) }
        }
        // status comes after all reward items, so the reader has to consume every item before it
        // can read this value.
        out.writeInt(status)
    }

    private class ParcelCreator : Parcelable.Creator<UserLevelConfigData> {
        override fun createFromParcel(parcel: Parcel): UserLevelConfigData {
            val _type = parcel.readInt()
            val _level = parcel.readInt()
            val _maxLevel = parcel.readInt()
            val _url = parcel.readString()
            val _name = parcel.readString()
            val _rewardPackageId = parcel.readLong()
            // A leading 0 marks a null list, otherwise the size and the items follow
            val _rewards: ArrayList<RewardDetailData>?
            if (parcel.readInt() == 0) {
                _rewards = null
            } else {
                val _rewardsSize = parcel.readInt()
                val list = ArrayList<RewardDetailData>(_rewardsSize)
                // Each item is read by RewardDetailData.CREATOR, which must consume exactly what
                // that item's writeToParcel wrote, or status is read from the wrong position.
                repeat(_rewardsSize) { list.add(RewardDetailData.CREATOR.createFromParcel(parcel)) }
                _rewards = list
            }
            val _status = parcel.readInt()
            // The !! on url and name throws if the parcel held a null string in either slot.
            return UserLevelConfigData(
                type = _type,
                level = _level,
                maxLevel = _maxLevel,
                url = _url!!,
                name = _name!!,
                rewardPackageId = _rewardPackageId,
                rewards = _rewards,
                status = _status
            )
        }

        override fun newArray(size: Int): Array<UserLevelConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
