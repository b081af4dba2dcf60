/*
 * Adapts a member lookup result to a callback that takes a nullable RoomMember.
 */
package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.module.room.data.RoomMember
import resource.Resource

internal class GetMemberInfoCallback(
    private val callback: (RoomMember?) -> Unit
) : Function1<Resource<RoomMember>, Unit> {
    override fun invoke(result: Resource<RoomMember>) {
        // A result that is not Success reaches the callback as null.
        val member = if (result is Resource.Success) result.data else null
        callback.invoke(member)
    }
}
