/*
 * Wraps one RankRewardItem so it can be handled as a RankRewardData.
 */
package app.rank

data class RankRewardDetailData(val rewardItem: RankRewardItem) : RankRewardData()
