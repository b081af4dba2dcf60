/*
 * Maps integer dialog codes from game messages to dialog kinds and to the payload class each one
 * is parsed into.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

import app.cocos.gameflow.CurrencyInsufficientDialogData
import app.cocos.gameflow.ExitGameDialogData
import app.cocos.gameflow.UnknownDialogData

enum class RalsatraDialogType(var type: Int,val clazz:Class<*>) {
    UNKNOWN(-1, UnknownDialogData::class.java),
    EXIT_GAME(1, ExitGameDialogData::class.java),
    GAME_RESULT(3, GameResultDialogData::class.java),
    CURRENCY_INSUFFICIENT_DIALOG(4, CurrencyInsufficientDialogData::class.java);
    companion object {
        @JvmStatic
        fun getDialogType(type: Int): RalsatraDialogType {
            for (value in RalsatraDialogType.values()) {
                if (value.type == type) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
