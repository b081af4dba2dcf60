/*
 * Entry holding remainingTime together with currentTimeS as a RankRewardData.
 */
package app.rank

data class RankRewardTimeData(val remainingTime: Long, val currentTimeS: Long) : RankRewardData()
