/*
 * Forwards the diamond count to the wrapped callback unchanged.
 */
package com.lanlatix.weparty.room.micseat

internal class GetDiamondsCallback(
    private val callback: (Long) -> Unit
) : Function1<Long, Unit> {
    override fun invoke(diamonds: Long) {
        callback.invoke(diamonds)
    }
}
