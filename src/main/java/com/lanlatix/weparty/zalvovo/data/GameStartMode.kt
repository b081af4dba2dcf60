/*
 * Numeric codes for how a game starts: native, Cocos or web.
 */
package com.lanlatix.weparty.zalvovo.data

enum class GameStartMode(val mode: Int) {
    NATIVE(0),
    COCOS(1),
    WEB(2)
}
