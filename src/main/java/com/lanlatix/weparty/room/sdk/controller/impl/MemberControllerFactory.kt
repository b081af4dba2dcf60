/*
 * Looks up the room service on each call and returns its member controller, typed over the aliased
 * MemberListener, instead of keeping one instance here.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.room.sdk.service.getRoomService
import listener.MemberListener as SeatMember
import controller.MemberController

internal object MemberControllerFactory : () -> MemberController<SeatMember> {
    override fun invoke(): MemberController<SeatMember> {
        return getRoomService().getMemberController()
    }
}
