package com.lanlatix.weparty.game.rocket.viewmodel

import com.lanlatix.weparty.game.rocket.RocketUserRewardItem
import com.lanlatix.weparty.operation.activity.RewardDetailData

/** A row of the rocket reward dialog's lists (RocketRewardViewModel builds them). */
sealed class RewardListItem

/** One reward the signed-in user got from the launch. */
data class RewardDetailItem(val reward: RewardDetailData) : RewardListItem()

/** The user got nothing from the launch. */
object EmptyRewardItem : RewardListItem()

/** Heads a group of the rewarded users (the top three carry the count of rewarded users). */
data class RewardHeaderItem(val title: String = "") : RewardListItem()

/** One rewarded user: rank, coins sent and rewards. */
data class RocketUserItem(val user: RocketUserRewardItem) : RewardListItem()
