/*
 * Names the game UI buttons and areas that native code handles, each keyed by the string the game
 * sends.
 */
package com.lanlatix.weparty.zalvovo.data

enum class NodeViewType(val type: String) {
    // 未定义
    UNKNOWN("unknown"),
    // 表情按钮
    EMOTION_BTN("emotion_btn"),
    // 消息按钮
    MESSAGE_BTN("message_btn"),
    // 排行榜按钮
    RANK_BTN("rank_btn"),
    // 设置按钮
    SETTING_BTN("setting_btn"),
    // 所有底部按钮区域
    BOTTOM_BTNS_AREA("bottom_btns_area"),
    // 头顶所有背后
    TOP_BAR_AREA("top_bar_area"),
    // 底部所有背后
    BOTTOM_BAR_AREA("bottom_bar_area"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive. A string with no match maps to UNKNOWN, as does
         * "unknown" itself.
         */
        fun fromType(type: String) = NodeViewType.values().firstOrNull { it.type == type } ?: UNKNOWN
    }
}
