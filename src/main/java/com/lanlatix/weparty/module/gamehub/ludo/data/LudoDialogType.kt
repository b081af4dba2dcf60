/*
 * Links each numeric dialog type in the dialog JSON to the class its data is parsed into.
 * getDialogType scans the entries and returns UNKNOWN for any unmatched number, so callers always
 * get a class.
 */
package com.lanlatix.weparty.module.gamehub.ludo.data

import app.cocos.gameflow.CurrencyInsufficientDialogData
import app.cocos.gameflow.UnknownDialogData

enum class LudoDialogType(var type: Int, val clazz: Class<*>) {
    UNKNOWN(-1, UnknownDialogData::class.java),
    GAME_RESULT(3, GameResultDialogData::class.java),
    CURRENCY_INSUFFICIENT_DIALOG(
        4, CurrencyInsufficientDialogData::class.java
    ),
    ;

    companion object {
        @JvmStatic
        fun getDialogType(type: Int): LudoDialogType {
            values().forEach {
                if (it.type == type) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
