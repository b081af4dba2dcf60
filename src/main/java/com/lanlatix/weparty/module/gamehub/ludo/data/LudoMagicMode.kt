/*
 * Codes for the magic setting, where 0 means closed; fromValue returns null for a null or unlisted
 * code.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoMagicMode(val mode: Int) {
    /** 关闭 */
    CLOSE(0),

    /** 魔法 */
    MAGIC(1),

    /** 能量 */
    POWER(2);

    companion object {
        fun fromValue(value: Int?): LudoMagicMode? {
            return entries.find { it.mode == value }
        }
    }
}
