/*
 * Reads the activity's intent and writes the resolved index into step.
 */
package com.lanlatix.weparty.account.register

import com.lanlatix.frame.router.Binder

/**
 * Binds the "extra_index" intent extra to [RegisterProfileActivity.step].
 */
class RegisterProfileActivity_IBinder : Binder {
    override fun bind(target: Any) {
        (target as RegisterProfileActivity).apply {
            val extras = intent
            // An int extra wins; otherwise a string extra such as "1" gives 1, and a missing or
            // non-numeric one leaves step unchanged.
            this.step = if (extras == null) {
                step
            } else (
                extras.getIntExtra("extra_index", intent.getStringExtra("extra_index")?.toIntOrNull() ?: step)
                )
        }
    }

}
