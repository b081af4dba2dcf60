/*
 * Copies intent extras into a LevelDetailActivity's targetUid and rewardLevel, keeping the current
 * values when there is no intent.
 */
package com.lanlatix.weparty.level

import com.lanlatix.frame.router.Binder

class LevelDetailActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val activity = target as LevelDetailActivity
        activity.targetUid = if (activity.intent == null) {
            activity.targetUid
        } else {
            // A long extra wins. Otherwise a numeric string is used, then the old targetUid, then
            // 0.
            activity.intent.getLongExtra("extra_uid", activity.intent.getStringExtra("extra_uid")?.toLongOrNull() ?: activity.targetUid ?: 0)
        }
        activity.rewardLevel = if (activity.intent == null) {
            activity.rewardLevel
        } else {
            activity.intent.getStringExtra("extra_target_vip_level")
        }
    }
}
