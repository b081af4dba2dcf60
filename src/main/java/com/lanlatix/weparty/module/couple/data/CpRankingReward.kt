/*
 * Holds one CP ranking reward entry that Gson reads from JSON and Android components pass along as
 * a Parcelable. A reward is time-limited when rewardDuration is positive and counted otherwise,
 * and getCountDesc turns that choice into a localized label through ResourceHelper. writeToParcel
 * and the nested creator must handle the thirteen fields in the same order and with the same
 * types, so adding or reordering a property means changing both together.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.R
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpRankingReward(
    @SerializedName("rewardResourceType")
    val rewardResourceType: Int,
    @SerializedName("rewardResourceId")
    val rewardResourceId: Int,
    @SerializedName("rewardResourceName")
    val rewardResourceName: String,
    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,
    @SerializedName("rewardDuration")
    val rewardDuration: Long,
    @SerializedName("rewardNum")
    val rewardNum: Int,
    @SerializedName("num")
    val num: Long,
    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int,
    @SerializedName("issueToPackage")
    val issueToPackage: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("probability")
    val probability: Int,
    @SerializedName("packageId")
    val packageId: Int
) : Parcelable {

    /**
     * Field order here is the wire format; createFromParcel reads the values back by position, so
     * a mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(rewardResourceType)
        writeInt(rewardResourceId)
        writeString(rewardResourceName)
        writeString(rewardResourceUrl)
        writeString(dynamicResourceUrl)
        writeLong(rewardDuration)
        writeInt(rewardNum)
        writeLong(num)
        writeInt(goodIdLengthType)
        writeInt(issueToPackage)
        writeInt(id)
        writeInt(probability)
        writeInt(packageId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CpRankingReward> = CpRankingRewardCreator()
    }

    /**
     *奖励是否为限时的
     */
    fun isExpiredReward(): Boolean {
        // Zero or negative durations fall through to the count branch of getCountDesc.
        return rewardDuration > 0
    }

    /**
     * 奖品的数量/时长
     */
    fun getCountDesc(): String {
        return if (isExpiredReward()) {
            // rewardDuration is in seconds
            val rewardDurationDay = ceilDays(rewardDuration * 1000L)
            val rewardDurationStr = ResourceHelper.getString(
                R.string.commonui_x_days,
                (rewardDurationDay * Math.max(num, 1)).toString()
            )
            rewardDurationStr
        }  else {
            // For the count label, rewardNum 3 with num 0 shows 3 and with num 2 shows 6; the Int
            // times Long product is a Long.
            val rewardNumStr = ResourceHelper.getString(
                R.string.commonui_count,
                (rewardNum * Math.max(1, num)).toString()
            )
            rewardNumStr
        }
    }

    class CpRankingRewardCreator : Parcelable.Creator<CpRankingReward> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            CpRankingReward(
                readInt(),
                readInt(),
                readString()!!,
                readString()!!,
                readString()!!,
                readLong(),
                readInt(),
                readLong(),
                readInt(),
                readInt(),
                readInt(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<CpRankingReward?> {
            return arrayOfNulls(size)
        }
    }
}
