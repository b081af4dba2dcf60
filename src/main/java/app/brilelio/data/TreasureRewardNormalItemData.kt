/*
 * Ordinary reward row wrapping one RewardDetailData as a TreasureRewardItem.
 */
package app.brilelio.data

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

data class TreasureRewardNormalItemData(
    val reward: RewardDetailData,
): TreasureRewardItem()
