/*
 * Holds one recharge package tier, read from JSON through Gson field names, and lets it travel in
 * a Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields in the same order: the
 * title, the three prices, the reward count followed by each reward, then the status. Each reward
 * in the nested list is written and read by RewardDetailData's own parcel methods.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RechargePackageLevelInfo(
    @SerializedName("activity")
    val activity: String, // 活动标题
    @SerializedName("price")
    val price: Double, // 原价
    @SerializedName("curPrice")
    val curPrice: Double, // 当前价格
    @SerializedName("additionalPrice")
    val additionalPrice: Double, // 捆绑赠送多少的价格
    @SerializedName("rewardItemList")
    val rewardList: List<RewardDetailData>, // 礼包福利列表
    @SerializedName("status")
    val status: Int // 0：未完成 1：已完成
) : Parcelable {

    /**
     * Only status 1 counts as completed; 0 and any other value return false.
     */
    fun isCompleted() = status == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(activity)
            writeDouble(price)
            writeDouble(curPrice)
            writeDouble(additionalPrice)
            // The count goes first so the reader knows how many rewards to read back; an empty
            // list writes 0 and nothing else.
            writeInt(rewardList.size)
            rewardList.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(status)
        }
    }

    companion object CREATOR : Parcelable.Creator<RechargePackageLevelInfo> {
        override fun createFromParcel(parcel: Parcel): RechargePackageLevelInfo {
            // Reads must mirror the write order above; swapping any two reads would shift every
            // later field.
            val activity = parcel.readString()!!
            val price = parcel.readDouble()
            val curPrice = parcel.readDouble()
            val additionalPrice = parcel.readDouble()
            val size = parcel.readInt()
            val rewardList = mutableListOf<RewardDetailData>()
            repeat(size) {
                rewardList.add(RewardDetailData.CREATOR.createFromParcel(parcel))
            }
            val status = parcel.readInt()
            return RechargePackageLevelInfo(activity, price, curPrice, additionalPrice, rewardList, status)
        }

        override fun newArray(size: Int): Array<RechargePackageLevelInfo?> {
            return arrayOfNulls(size)
        }
    }
}
