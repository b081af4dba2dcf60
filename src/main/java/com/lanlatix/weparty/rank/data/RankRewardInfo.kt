package com.lanlatix.weparty.rank.data

/**
 * The rank rewards as the server sends them: id (the rewards' remaining time in seconds, which the time row counts
 * down from) and the reward items of the daily, weekly and monthly boards.
 */
data class RankRewardInfo(
    val id: Long,
    val dailyItems: List<RewardItem>?,
    val weeklyItems: List<RewardItem>?,
    val monthlyItems: List<RewardItem>?
)

/** One reward of a rank board. No file reads a field of it yet. */
class RewardItem
