/*
 * Shows a result toast for each follow response and leaves the fragment open.
 */
package com.lanlatix.weparty.room.member

import resource.Resource
import toast.ToastUtil

internal object RoomMemberInfoFollowUserListener : (Resource<*>) -> Unit {
    override fun invoke(p1: Resource<*>) {
        ToastUtil.showResultToast(p1)
    }
}
