/*
 * Fills a SessionDetailActivity's peerUid and scene from its intent extras, keeping the current
 * field values when the intent is null or an extra is absent.
 */
package com.lanlatix.weparty.message.sessiondetail

import com.lanlatix.frame.router.Binder

class SessionDetailActivity_IBinder : Binder {

    override fun bind(`object`: Any) {
        val target: SessionDetailActivity = `object` as SessionDetailActivity
        // A number stored as a string is also accepted: an "extra_to_uid" of "42" gives 42, while
        // an unparsable string keeps the old peerUid.
        target.peerUid = if (target.intent == null) target.peerUid else target.intent.getLongExtra("extra_to_uid", target.intent.getStringExtra("extra_to_uid")?.toLongOrNull() ?: target.peerUid)
        target.scene = if (target.intent == null) target.scene else target.intent.getIntExtra("extra_from_scene", target.intent.getStringExtra("extra_from_scene")?.toIntOrNull() ?: target.scene)
    }
}
