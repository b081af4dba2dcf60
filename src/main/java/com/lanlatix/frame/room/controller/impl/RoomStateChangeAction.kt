/*
 * Action that, applied to a FamilyJoinApplyListener, reports the stored change from fromState to
 * toState, with its FlowStateInfo, through onRoomStateChanged.
 */
package com.lanlatix.frame.room.controller.impl

import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.room.data.FlowStateInfo
import listener.FamilyJoinApplyListener

private class RoomStateChangeAction(
    private val fromState: RoomState,
    private val toState: RoomState,
    private val flowStateInfo: FlowStateInfo
) : Function1<FamilyJoinApplyListener, Unit> {

    override fun invoke(it: FamilyJoinApplyListener) {
        it.onRoomStateChanged(fromState, toState, flowStateInfo)
    }
}
