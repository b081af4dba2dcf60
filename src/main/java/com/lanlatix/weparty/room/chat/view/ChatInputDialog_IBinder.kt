/*
 * Fills a ChatInputDialog's atUid and atName from its arguments bundle; with no arguments both
 * keep their current values.
 */
package com.lanlatix.weparty.room.chat.view

import com.lanlatix.frame.router.Binder

class ChatInputDialog_IBinder : Binder {
    override fun bind(target: Any) {
        target as com.lanlatix.weparty.room.chat.view.ChatInputDialog
        // A stored long is read directly; if the key holds a string, it is parsed as the fallback,
        // otherwise the old atUid stays.
        target.atUid = if (target.arguments == null) target.atUid else target.arguments?.getLong("extra_at_uid", target.arguments?.getString("extra_at_uid")?.let { java.lang.Long.parseLong(it) } ?: target.atUid) ?: 0L
        target.atName = if (target.arguments == null) target.atName else target.arguments?.getString("extra_at_name")
    }
}
