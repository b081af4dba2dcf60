/*
 * Copies the caller's extra_welcome_msg intent extra into the activity's welcomeMsg, keeping the
 * current value when there is no intent.
 */
package com.lanlatix.weparty.room.attr.setting

import com.lanlatix.frame.router.Binder

class WelcomeMsgSettingActivity_IBinder : Binder {
    override fun bind(target: Any) {
        target as WelcomeMsgSettingActivity
        target.welcomeMsg = if (target.intent == null) target.welcomeMsg else target.intent.getStringExtra("extra_welcome_msg")
    }
}
