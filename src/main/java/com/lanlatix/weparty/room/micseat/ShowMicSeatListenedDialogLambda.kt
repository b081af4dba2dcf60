/*
 * Empty callback object; invoking it does nothing and returns immediately.
 */
package com.lanlatix.weparty.room.micseat

internal object ShowMicSeatListenedDialogLambda : Function0<Unit> {
    override fun invoke() {
        // No-op callback.
    }
}
