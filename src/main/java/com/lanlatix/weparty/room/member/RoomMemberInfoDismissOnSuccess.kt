/*
 * Closes the given fragment once a response arrives as Resource.Success. Other states are ignored,
 * so the fragment stays open on failure.
 */
package com.lanlatix.weparty.room.member

import resource.Resource
import app.socket.ApiResponse

internal class RoomMemberInfoDismissOnSuccess(private val fragment: RoomMemberInfoFragment) :
    (Resource<out ApiResponse<Any>>) -> Unit {
    override fun invoke(response: Resource<out ApiResponse<Any>>) {
        if (response is Resource.Success) {
            fragment.dismiss()
        }
    }
}
