/*
 * Numeric game modes; fromValue returns null for a null input or an unlisted number such as 3.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoGameMode(val mode: Int) {
    CLASSIC(0),
    QUICK(1),
    SURVIVE(2);
    companion object {
        fun fromValue(value: Int?): LudoGameMode? {
            return LudoGameMode.entries.find { it.mode == value }
        }
    }
}
