package com.lanlatix.weparty.theme.data

/**
 * Kind of a room theme, compared with ThemeInfo.type (ThemeInfo.isCustom, ThemeManager). Unsettled:
 * no file shows the codes; they follow declaration order from 0.
 */
enum class ThemeType(val type: Int) {
    FREE(0),
    ACTIVITY(1),
    PAY(2),
    CUSTOM(3)
}
