/*
 * Copies the owner uid and follow flag from a LiveOverActivity's intent extras into its public
 * fields. For each key, the typed extra is read first, then the parsed string extra, then the
 * field's current value, which is also kept when there is no intent.
 */
package com.lanlatix.weparty.room.liveover

import com.lanlatix.frame.router.Binder

class LiveOverActivity_IBinder : Binder {
	override fun bind(target: Any) {
		val targetActivity = target as LiveOverActivity
		// Each extra may arrive as a typed value or as a string
		targetActivity.ownerUid = if (targetActivity.intent == null) {
			targetActivity.ownerUid
		} else {
			val intent = targetActivity.intent
			val stringExtra = targetActivity.intent.getStringExtra("extra_owner_uid")
			// For example, a String "42" under this key makes getLongExtra fall back to
			// "42".toLong(), giving 42; a non-numeric string makes toLong throw.
			intent.getLongExtra("extra_owner_uid", stringExtra?.toLong() ?: targetActivity.ownerUid)
		}
		targetActivity.isFollowOwner = if (targetActivity.intent == null) {
			targetActivity.isFollowOwner
		} else {
			val intent = targetActivity.intent
			val stringExtra = targetActivity.intent.getStringExtra("extra_is_follow_owner")
			intent.getBooleanExtra("extra_is_follow_owner", stringExtra?.toBoolean() ?: targetActivity.isFollowOwner)
		}
	}
}
