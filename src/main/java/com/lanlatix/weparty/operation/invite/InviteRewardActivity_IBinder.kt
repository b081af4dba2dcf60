package com.lanlatix.weparty.operation.invite

import com.lanlatix.frame.router.Binder

class InviteRewardActivity_IBinder : Binder {

    override fun bind(target: Any) {
        // An int "extra_tab" wins. If it is missing, a string extra is parsed; non-numeric
        // text keeps the current value.
        val host = target as InviteRewardActivity
        // With no intent, tabIndex keeps its current value.
        host.tabIndex = if (host.intent == null) {
            host.tabIndex
        } else {
            host.intent.getIntExtra(
                "extra_tab",
                host.intent.getStringExtra("extra_tab")?.toIntOrNull() ?: host.tabIndex
            )
        }
    }

}
