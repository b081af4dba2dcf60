/*
 * Wraps a list of RewardDetailData read from JSON and makes it Parcelable. It writes a count
 * followed by each reward in turn, and createFromParcel reads the count and then rebuilds that
 * many rewards from the same parcel position.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BirthdayBagRewardsData(
    @SerializedName("rewards") val rewards: List<RewardDetailData>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries to decode, and an empty list
        // writes only 0.
        dest.writeInt(rewards.size)
        rewards.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    internal class ParcelCreator : Parcelable.Creator<BirthdayBagRewardsData> {
        override fun newArray(size: Int): Array<BirthdayBagRewardsData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): BirthdayBagRewardsData {
            val size = source.readInt()
            // Each RewardDetailData.CREATOR call consumes one reward from the parcel, so the
            // element order is kept.
            return BirthdayBagRewardsData(rewards = List(size) { RewardDetailData.CREATOR.createFromParcel(source) })
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BirthdayBagRewardsData> = ParcelCreator()
    }
}
