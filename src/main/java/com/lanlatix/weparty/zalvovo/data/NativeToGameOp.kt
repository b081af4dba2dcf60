/*
 * Numeric codes for operations that native code sends to the game.
 */
package com.lanlatix.weparty.zalvovo.data

enum class NativeToGameOp(var op: Int) {
    MIC_STATUS(2),
    OPEN_MIC_TIPS(4)
    ;
}
