/*
 * Wraps the whole recharge package list with its shared remaining time, for Gson decoding and
 * Parcel transfer. Writing puts leftTime, packageCount, the list size and then each
 * RechargePackageLevelInfo in sequence. createFromParcel reads them back in that same order and
 * hands each element to that class's CREATOR.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RechargePackageResponse(
    @SerializedName("leftTime")
    val leftTime: Long, // 所有礼包的剩余活动时间
    @SerializedName("packageCount")
    val packageCount: Int, // 总共有几个充值礼包
    @SerializedName("packageList")
    val rewardList: MutableList<RechargePackageLevelInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(leftTime)
            // packageCount is sent as its own field and is never compared with the list size
            // written next, so the two can disagree.
            writeInt(packageCount)
            writeInt(rewardList.size)
            rewardList.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RechargePackageResponse> {
        override fun createFromParcel(parcel: Parcel): RechargePackageResponse {
            val leftTime = parcel.readLong()
            val packageCount = parcel.readInt()
            // The number of tiers to rebuild comes from the size prefix; 0 yields an empty list.
            val size = parcel.readInt()
            val rewardList = mutableListOf<RechargePackageLevelInfo>()
            repeat(size) {
                rewardList.add(RechargePackageLevelInfo.CREATOR.createFromParcel(parcel))
            }
            return RechargePackageResponse(leftTime, packageCount, rewardList)
        }

        override fun newArray(size: Int): Array<RechargePackageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
