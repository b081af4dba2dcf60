package com.lanlatix.weparty.room.micseat

import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import resource.Resource as Resource2

internal class GetBriroNixStatusCallback(
    private val callback: (BriroNixStatus?) -> Unit
) : Function1<Resource2<UserBriroNixInfo?>, Unit> {
    override fun invoke(result: Resource2<UserBriroNixInfo?>) {
        // Only Success data goes through fromStatus, and any other result reaches the callback as
        // null.
        val status = if (result is Resource2.Success) {
            result.data?.let { BriroNixStatus.fromStatus(it.status) }
        } else {
            null
        }
        callback.invoke(status)
    }
}
