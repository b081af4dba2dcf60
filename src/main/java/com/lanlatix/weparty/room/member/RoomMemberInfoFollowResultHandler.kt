package com.lanlatix.weparty.room.member

import resource.Resource as Resource2
import toast.ToastUtil

internal class RoomMemberInfoFollowResultHandler(private val fragment: RoomMemberInfoFragment) :
    (Resource2<*>) -> Unit {
    override fun invoke(response: Resource2<*>) {
        // A toast is shown for every result; only Success also dismisses the fragment.
        ToastUtil.showResultToast(response)
        if (response is Resource2.Success<*>) {
            fragment.dismiss()
        }
    }
}
