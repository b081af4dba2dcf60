package com.lanlatix.weparty.commonui.widget.data

/**
 * The explicit value, not the ordinal, is each color's code; keep the numbers distinct.
 */
enum class CommonThemeColor(val value: Int) {
    /** 白色 */
    WHITE(0),

    /** 绿色 */
    GREEN(1),

    /** 粉色 */
    PINK(2),

    /** 红色 */
    RED(3),

    /** 灰色 */
    GRAY(4),
}
