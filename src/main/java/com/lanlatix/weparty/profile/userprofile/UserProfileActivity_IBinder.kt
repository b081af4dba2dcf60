/*
 * Copies the uid and tab index extras from a UserProfileActivity's intent into its fields, keeping
 * the current field values when there is no intent or an extra is absent.
 */
package com.lanlatix.weparty.profile.userprofile

import com.lanlatix.frame.router.Binder

class UserProfileActivity_IBinder: Binder {
    override fun bind(target: Any) {
        val activity = target as UserProfileActivity
        // Read the extra as a number, else parse its string form, else keep the current value
        val extraValue = if (activity.intent == null) {
            activity.uid
        } else {
            // Example: extra_uid sent as the string "42" becomes 42L, while a non-numeric string
            // keeps the existing uid.
            activity.intent.getLongExtra("extra_uid", activity.intent.getStringExtra("extra_uid")?.toLongOrNull() ?: activity.uid)
        }
        activity.uid = extraValue
        val tabValue = if (activity.intent == null) {
            activity.tabIndex
        } else {
            activity.intent.getIntExtra("extra_tab_index", activity.intent.getStringExtra("extra_tab_index")?.toIntOrNull() ?: activity.tabIndex)
        }
        activity.tabIndex = tabValue
    }
}
