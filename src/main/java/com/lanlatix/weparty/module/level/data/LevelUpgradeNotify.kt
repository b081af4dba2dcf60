/*
 * Carries a user's level upgrade as a Parcel: previous, current and SVIP levels, a reward flag,
 * optional reward items and optional user info. Each nullable part is written with a leading int
 * marker (0 for null, 1 for present), so the reader knows whether a body follows. Nested reward
 * items and user info are written inline through their own writeToParcel, and read back with their
 * CREATOR in the same position.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * @param issueReward	是否有奖励
 */
data class LevelUpgradeNotify(
    val uid: Long,
    val preLevel: Int,
    val curLevel: Int,
    val svipLevel: Int,
    val issueReward: Boolean,
    val rewardItems: List<RewardDetailData>?,
    val userInfo: UserInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelUpgradeNotify> = object : Parcelable.Creator<LevelUpgradeNotify> {
            override fun createFromParcel(parcel: Parcel): LevelUpgradeNotify {
                val uid = parcel.readLong()
                val preLevel = parcel.readInt()
                val curLevel = parcel.readInt()
                val svipLevel = parcel.readInt()
                // The Boolean is stored as the int 1 or 0; any non-zero value reads back as true.
                val issueReward =  parcel.readInt() != 0
                // The marker comes first, then the count, then the items. For example, two rewards
                // are written as 1, 2 and two item bodies; all of them must be consumed before the
                // userInfo marker is read.
                val rewardItems = if(parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val items = arrayListOf<RewardDetailData>()
                    for (i in 0 until size) {
                        items.add(RewardDetailData.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
                val userInfo = if(parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel)
                return LevelUpgradeNotify(uid, preLevel, curLevel, svipLevel, issueReward, rewardItems, userInfo)
            }

            override fun newArray(size: Int): Array<LevelUpgradeNotify?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Every write here must mirror the reads in createFromParcel in both order and type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(preLevel)
        out.writeInt(curLevel)
        out.writeInt(svipLevel)
        out.writeInt(if(issueReward) 1 else 0)
        if(rewardItems == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(rewardItems.size)
            for (item in rewardItems) {
                // Each item is written with no type tag, so reading relies on
                // RewardDetailData.CREATOR knowing the exact layout.
                item.writeToParcel(out, flags)
            }
        }
        if(userInfo == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            userInfo.writeToParcel(out,flags)
        }
    }
}
