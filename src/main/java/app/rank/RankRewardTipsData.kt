/*
 * Entry carrying only an Int type code as a RankRewardData.
 */
package app.rank

data class RankRewardTipsData(val type: Int) : RankRewardData()
