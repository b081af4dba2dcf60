/*
 * Carries an operator type and an optional reward item list across a Parcel, writing the enum by
 * its name and the list behind a presence flag so that a null list and an empty list stay
 * distinct. The nested creator reads the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable

data class RewardDetailData(val type: RoomPlayCenterOperatorType, val rewardList: List<RewardItemData>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        // A flag of 0 marks a null list, while an empty list writes 1 then a size of 0 and reads
        // back as an empty list.
        if (rewardList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardList.size)
            for (rewardData in rewardList) {
                rewardData.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardDetailData> = RewardDetailDataCreator()
    }

    class RewardDetailDataCreator : Parcelable.Creator<RewardDetailData> {

        override fun createFromParcel(parcel: Parcel): RewardDetailData {
            // valueOf throws if the stored name matches no constant, and the !! throws on a null
            // string.
            val type = RoomPlayCenterOperatorType.valueOf(parcel.readString()!!)
            val rewardList: MutableList<RewardItemData>?
            val flag = parcel.readInt()
            if (flag == 0) {
                rewardList = null
            } else {
                val listSize = parcel.readInt()
                rewardList = ArrayList(listSize)
                for (index in 0 until listSize) {
                    rewardList.add(RewardItemData.CREATOR.createFromParcel(parcel))
                }
            }
            return RewardDetailData(type, rewardList)
        }

        override fun newArray(size: Int): Array<RewardDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
