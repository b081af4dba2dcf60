/*
 * Pairs an operator type with an optional reward list and carries both across Android Parcels. The
 * type travels as its enum name. The list is preceded by a presence flag, so null and empty come
 * back as distinct values.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 游戏回调奖励操作钻石数量
 * @param rewardList 回调奖励操作钻石数量，可以为空
 */
data class RewardDetailData(
    val type: RoomPlayCenterOperatorType,
    val rewardList: List<RewardItemData>? = null
) : Parcelable {

    class RewardDetailDataCreator : Parcelable.Creator<RewardDetailData> {

        override fun createFromParcel(parcel: Parcel): RewardDetailData {
            // valueOf throws IllegalArgumentException when the stored name matches no constant, so
            // renaming a constant breaks reading parcels that were written with the old name.
            val type = RoomPlayCenterOperatorType.valueOf(parcel.readString()!!)
            // A flag of 0 means null; otherwise a count and that many items follow. For example,
            // null writes just 0, an empty list writes 1 and 0, and two rewards write 1 and 2,
            // then both items.
            val rewardList = if (0 == parcel.readInt()) {
                null
            } else {
                mutableListOf<RewardItemData>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(RewardItemData.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return RewardDetailData(
                type = type,
                rewardList = rewardList
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<RewardDetailData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        rewardList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (rewardItem in rewardList) {
                rewardItem.writeToParcel(dest, flags)
            }
        } ?: kotlin.run {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = RewardDetailDataCreator()
    }
}
