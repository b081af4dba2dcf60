/*
 * Lists banner placements with their integer codes. The codes are not contiguous: 1, 3, 7, 8 and
 * 12.
 */
package com.lanlatix.weparty.module.operation.banner.data

/**
 * Banner 类型
 **/
enum class BannerType(val type: Int) {
        // 首页顶部大banner
        HOME_TOP_BANNER(1),
        // 活动-广场页 顶部banner
        ACTIVITY_SQUARE_TOP_BANNER(3),
        // 闪屏
        SPLASH_BANNER(7),
        // 首页banner弹窗
        HOME_DIALOG_BANNER(8),
        //充值页面Banner
        PAY_BANNER(12);

        companion object {
                /**
                 * Looks up a placement by its code. An unknown code such as 2 returns null, so
                 * callers must handle null. The branches are written by hand, so each new constant
                 * needs a branch here as well.
                 */
                fun fromType(type: Int): BannerType? {
                        return when(type) {
                                1 -> HOME_TOP_BANNER
                                3 -> ACTIVITY_SQUARE_TOP_BANNER
                                12-> PAY_BANNER
                                7 -> SPLASH_BANNER
                                8 -> HOME_DIALOG_BANNER
                                else -> null
                        }
                }
        }
}
