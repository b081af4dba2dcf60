/*
 * Action that, applied to a FamilyJoinApplyListener, passes it the stored RoomInfo through
 * onRoomInfoUpdate.
 */
package com.lanlatix.frame.room.controller.impl

import com.lanlatix.frame.room.data.RoomInfo
import listener.FamilyJoinApplyListener

private class RoomInfoUpdateAction(
    private val roomInfo: RoomInfo
) : Function1<FamilyJoinApplyListener, Unit> {

    override fun invoke(it: FamilyJoinApplyListener) {
        it.onRoomInfoUpdate(roomInfo)
    }
}
