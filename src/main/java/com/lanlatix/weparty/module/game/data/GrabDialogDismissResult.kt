/*
 * Maps Opened and NoOpened outcomes to integer codes 1 and 0.
 */
package com.lanlatix.weparty.module.game.data

enum class GrabDialogDismissResult(val result: Int) {
    Opened(1),
    NoOpened(0);
}
