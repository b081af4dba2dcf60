/*
 * Game type codes; fromValue returns null for a null or unlisted code, so callers must handle that
 * case.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoGameType(val type:Int) {
    /**
     * 匹配
     * */
    MATCH(1),
    /**
     * 组队
     * */
    TEAM(2);
    companion object {
        fun fromValue(value: Int?): LudoGameType? {
            return entries.find { it.type == value }
        }
    }
}
