/*
 * Shows a result toast for every response state it receives. It closes the fragment only when the
 * state is Resource.Success.
 */
package com.lanlatix.weparty.room.member

import resource.Resource
import toast.ToastUtil

internal class RoomMemberInfoFollowResultHandler(private val fragment: RoomMemberInfoFragment) :
    (Resource<*>) -> Unit {
    override fun invoke(response: Resource<*>) {
        ToastUtil.showResultToast(response)
        if (response is Resource.Success<*>) {
            fragment.dismiss()
        }
    }
}
