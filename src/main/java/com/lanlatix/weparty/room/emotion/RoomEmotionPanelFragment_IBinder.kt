/*
 * Fills a RoomEmotionPanelFragment's isEmbed and scene from its arguments, and keeps the current
 * values when there are no arguments.
 */
package com.lanlatix.weparty.room.emotion

import com.lanlatix.frame.router.Binder

/**
 * RoomEmotionPanelFragment的IBinder
 */
class RoomEmotionPanelFragment_IBinder : Binder {
    override fun bind(target: Any) {
        target as RoomEmotionPanelFragment
        // Falls back to a string extra parsed as a boolean, then to the current flag, then to
        // false.
        target.isEmbed = (if (target.arguments == null) target.isEmbed else target.arguments?.getBoolean("extra_is_embed", target.arguments?.getString("extra_is_embed")?.toBoolean() ?: (target.isEmbed ?: false)))
        target.scene = (if (target.arguments == null) target.scene else target.arguments?.getInt("extra_scene", target.arguments?.getString("extra_scene")?.toIntOrNull() ?: target.scene) ?: target.scene)
    }
}
