package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import resource.Resource

internal class GetBriroNixStatusCallback(
    private val callback: (BriroNixStatus?) -> Unit
) : Function1<Resource<UserBriroNixInfo?>, Unit> {
    override fun invoke(result: Resource<UserBriroNixInfo?>) {
        // Only Success data goes through fromStatus, and any other result reaches the callback as
        // null.
        val status = if (result is Resource.Success) {
            result.data?.let { BriroNixStatus.fromStatus(it.status) }
        } else {
            null
        }
        callback.invoke(status)
    }
}
