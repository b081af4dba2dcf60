/*
 * Maps integer dialog type codes from RenteTo messages to enum entries, each paired with the
 * payload class the parser deserializes into. Lookups scan the entries in declaration order and
 * fall back to UNKNOWN, so they never return null.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

import app.cocos.gameflow.CurrencyInsufficientDialogData
import app.cocos.gameflow.ExitGameDialogData
import app.cocos.gameflow.UnknownDialogData

enum class RenteToType(var type: Int, val clazz: Class<*>?) {
    UNKNOWN(-1, UnknownDialogData::class.java),
    EXIT_GAME(1, ExitGameDialogData::class.java),
    GAME_RESULT(3, GameResultDialogData::class.java),
    CURRENCY_INSUFFICIENT_DIALOG(
        4,
        CurrencyInsufficientDialogData::class.java
    );

    companion object {
        @JvmStatic
        fun getDialogType(type:Int):RenteToType{
            return findByType(type)
        }
        /**
         * Example: 3 yields GAME_RESULT, while 2, which no entry uses, falls through to UNKNOWN.
         */
        fun findByType(type: Int): RenteToType {
            for (entry in values()) {
                if (entry.type == type) {
                    return entry
                }
            }
            return UNKNOWN
        }
    }
}
