/*
 * Integer codes for how the game was entered; fromValue returns null for any code not listed.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraGameFrom(val from: Int) {
    INITIATIVE(0),  //主动进入游戏

    ABNORMAL_BACK(1);  //异常返回

    companion object {
        fun fromValue(from: Int): RalsatraGameFrom? {
            return RalsatraGameFrom.values().firstOrNull { it.from == from }
        }
    }
}
