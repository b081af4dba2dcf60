/*
 * Compares two recharge package configs on type, entrance, icon, description, title, reward type,
 * reward value and coins; only these eight fields decide the result.
 */
package app.recharge.util

import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

fun RechargePackageConfig.isSameConfig(other: RechargePackageConfig): Boolean {
    return type == other.type
            && entrance == other.entrance
            && icon == other.icon
            && desc == other.desc
            && title == other.title
            && rewardType == other.rewardType
            && rewardValue == other.rewardValue
            && coins == other.coins
}
