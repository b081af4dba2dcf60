/*
 * Checks whether two RewardDetailData items match on eleven fields, using == so each field is
 * compared by equals.
 */
package reward.compare

import com.lanlatix.weparty.module.operation.activity.RewardDetailData

/**
 * 比较礼物是否相等。
 *
 * @param newItem 新的数据
 * @return true 表示两个礼物是相等的，false 表示两个礼物是不相等的
 */
fun RewardDetailData.isSameReward(newItem: RewardDetailData): Boolean {
    // One mismatch, such as rewardNum 1 versus 2, gives false, and && stops comparing there.
    return (rewardResourceType == newItem.rewardResourceType &&
            rewardResourceId == newItem.rewardResourceId &&
            rewardNum == newItem.rewardNum &&
            rewardDuration == newItem.rewardDuration &&
            rewardEffectTime == newItem.rewardEffectTime &&
            issueToPackage == newItem.issueToPackage &&
            carveUpNum == newItem.carveUpNum &&
            dynamicResourceUrl == newItem.dynamicResourceUrl &&
            rewardResourceName == newItem.rewardResourceName &&
            rewardResourceUrl == newItem.rewardResourceUrl &&
            num == newItem.num)
}
