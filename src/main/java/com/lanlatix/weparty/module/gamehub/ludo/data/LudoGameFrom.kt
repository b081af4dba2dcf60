/*
 * Codes for how a game was entered; fromValue returns null for any unlisted number.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

enum class LudoGameFrom(val from: Int) {
    INITIATIVE(0),
    ABNORMAL_BACK(1);

    companion object {
        fun fromValue(value: Int): LudoGameFrom? {
            return LudoGameFrom.entries.find { it.from == value }
        }
    }
}
