/*
 * Top reward row wrapping one RewardDetailData, told apart from normal rows only by type.
 */
package app.brilelio.data

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

data class TreasureRewardTopItemData(
    val reward: RewardDetailData,
): TreasureRewardItem()
