/*
 * Match states, each tied to a fixed integer code 0 through 3.
 */
package com.lanlatix.weparty.module.gamehub.uno.data

/**
 * 匹配状态
 */
enum class UnoMatchStatus(val status: Int) {

    START(0),

    SUCCESS(1),

    FAILED(2),

    CANCEL(3)
    ;

    companion object
}
