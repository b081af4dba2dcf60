/*
 * Maps the numeric origin code of a game to its enum entry; findByFrom returns null for any code
 * outside 0 to 2.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoGameFrom(val from: Int) {
    INITIATIVE(0),// 主动发起
    ABNORMAL_BACK(1),// 异常返回
    NEW_USER_REWARD(2);// 新用户游玩奖励

    companion object {
        fun findByFrom(from: Int): DominoGameFrom? {
            entries.forEach {
                if (it.from == from) return it
            }
            return null
        }
    }
}
