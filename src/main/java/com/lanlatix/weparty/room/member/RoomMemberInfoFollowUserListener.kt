package com.lanlatix.weparty.room.member

import resource.Resource as Resource2
import toast.ToastUtil

internal object RoomMemberInfoFollowUserListener : (Resource2<*>) -> Unit {
    override fun invoke(p1: Resource2<*>) {
        // Only shows a result toast; the dialog stays open on any result.
        ToastUtil.showResultToast(p1)
    }
}
