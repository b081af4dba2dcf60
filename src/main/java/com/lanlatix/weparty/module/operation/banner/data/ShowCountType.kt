package com.lanlatix.weparty.module.operation.banner.data

/**
 * Banner显示数量类型
 **/
enum class ShowCountType(val type: Int) {
        // 每天显示数量
        DAILY_COUNT(1),
        // 周期内显示数量
        CYCLE_COUNT(2),
}
