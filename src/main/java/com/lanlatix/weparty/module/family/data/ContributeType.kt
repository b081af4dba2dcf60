/*
 * Contribution leaderboard periods, each carrying an integer type code.
 */
package com.lanlatix.weparty.module.family.data

// 贡献榜数据类型
enum class ContributeType(val type: Int){
    SESSION(1),
    DAY(2),
    WEEKLY(3)
}
