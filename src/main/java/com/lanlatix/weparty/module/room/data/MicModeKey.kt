package com.lanlatix.weparty.module.room.data

/**
 * Both keys and their values are strings, e.g. "0" for fixed mode.
 */
enum class MicModeKey(val key: String) {

    /**
     * 麦位排版方式 -- “1v1” “2v2” “3v3” ......
     */
    LAYOUT("layout"),

    /**
     * 麦位固定还是浮动 -- “0”固定 “1”浮动
     */
    MODE("mode"),

}
