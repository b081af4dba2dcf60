package com.lanlatix.weparty.room.member

import resource.Resource as Resource2
import app.socket.ApiResponse

internal class RoomMemberInfoDismissOnSuccess(private val fragment: RoomMemberInfoFragment) :
    (Resource2<out ApiResponse<Any>>) -> Unit {
    override fun invoke(response: Resource2<out ApiResponse<Any>>) {
        // Only Success dismisses; any other result leaves the fragment open.
        if (response is Resource2.Success) {
            fragment.dismiss()
        }
    }
}
