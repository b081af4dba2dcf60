/*
 * Magic skill on/off values keyed by an integer code; fromMode returns null for any code except 0.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

/**
 * 魔法技能开关状态
 *
 * @property mode 具体模式
 */
enum class UnoMagicMode(val mode: Int) {
    // 关闭状态
    CLOSE(0)
    ;

    companion object {
        /**
         * 根据自定义值获取枚举值
         */
        fun fromMode(mode: Int): UnoMagicMode? {
            return values().firstOrNull { it.mode == mode }
        }
    }
}
