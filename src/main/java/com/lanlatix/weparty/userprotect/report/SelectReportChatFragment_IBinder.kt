/*
 * Sets the fragment's `uid` from the "extra_uid" argument, whether it is stored as a Long or as a
 * numeric string.
 */
package com.lanlatix.weparty.userprotect.report

import com.lanlatix.frame.router.Binder

class SelectReportChatFragment_IBinder : Binder {
    override fun bind(target: Any) {
        (target as SelectReportChatFragment).apply {
            uid = if (arguments == null) this.uid else arguments?.getLong("extra_uid", arguments?.getString("extra_uid")?.toLongOrNull() ?: this.uid) ?: 0L
        }
    }
}
