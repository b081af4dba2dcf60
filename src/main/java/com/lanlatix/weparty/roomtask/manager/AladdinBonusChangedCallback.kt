/*
 * Turns a manager into an action that reports an Aladdin bonus change to a listener, passing the
 * manager's listeners, HTTP service and currency total.
 */
package com.lanlatix.weparty.roomtask.manager

internal class AladdinBonusChangedCallback(
    private val manager: RoomTaskManager
) : Function1<RoomTaskCallbacks.RoomTaskListener, Unit> {
    override fun invoke(listener: RoomTaskCallbacks.RoomTaskListener) {
        listener.onAladdinBonusChanged(manager.listeners, manager.roomTaskHttpService, manager.totalCurrencyValue)
    }
}
