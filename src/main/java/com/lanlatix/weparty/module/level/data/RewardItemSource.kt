/*
 * Pairs each reward source with its integer source code.
 */
package com.lanlatix.weparty.module.level.data

enum class RewardItemSource(val source : Int) {
    BackgroundIssue(999),
    LevelReward(45) // 升级奖励
}
