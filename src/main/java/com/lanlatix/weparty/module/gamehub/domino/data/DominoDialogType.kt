/*
 * Maps numeric dialog type codes to dialog kinds and to the data class used to parse each kind's
 * payload.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

import app.cocos.gameflow.CurrencyInsufficientDialogData
import app.cocos.gameflow.ExitGameDialogData
import app.cocos.gameflow.UnknownDialogData

enum class DominoDialogType(var type: Int, val clazz: Class<*>?) {
    UNKNOWN(-1, UnknownDialogData::class.java),
    EXIT_GAME(1, ExitGameDialogData::class.java),
    GAME_RESULT(3, GameResultDialogData::class.java),
    CURRENCY_INSUFFICIENT_DIALOG(4, CurrencyInsufficientDialogData::class.java)
    ;
    companion object {
        @JvmStatic
        fun getDialogType(type: Int): DominoDialogType = findByType(type)
        /**
         * Scans the entries in order, and any code that is not listed, such as 2, falls back to
         * UNKNOWN instead of null.
         */
        fun findByType(type: Int): DominoDialogType {
            DominoDialogType.values().forEach {
                if(it.type == type) return it
            }
            return UNKNOWN
        }
    }
}
