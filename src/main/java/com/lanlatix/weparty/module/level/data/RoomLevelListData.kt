/*
 * Wraps one room-level reward item for list diffing, where contents match only when the whole data
 * classes are equal.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomLevelListData(
    val rewardItem: RoomLevelRewardItem
) : LevelDiffItem, Parcelable {
    override fun areContentsTheSame(newItem: LevelDiffItem) = this == newItem
}
