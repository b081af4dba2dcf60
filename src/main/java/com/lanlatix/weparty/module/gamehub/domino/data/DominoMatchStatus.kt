/*
 * Lists the matching states with their numeric codes, 0 through 3.
 */
package com.lanlatix.weparty.module.gamehub.domino.data

enum class DominoMatchStatus(val status: Int) {
    START(0),
    SUCCESS(1),
    FAILED(2),
    CANCEL(3);

    companion object
}
