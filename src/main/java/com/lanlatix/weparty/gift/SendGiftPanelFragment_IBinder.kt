package com.lanlatix.weparty.gift

import com.lanlatix.frame.router.Binder

class SendGiftPanelFragment_IBinder : Binder {

    override fun bind(target: Any) {
        val fragment = target as SendGiftPanelFragment
        // The scene may also arrive as a string; it is then used as the default for the int lookup
        fragment.fromScene = if (fragment.arguments != null) {
            // A non-numeric string throws NumberFormatException here. For example, a string "5"
            // with no int extra gives 5.
            fragment.arguments?.getInt("extra_from_scene", fragment.arguments?.getString("extra_from_scene")?.toIntOrNull() ?: fragment.fromScene) ?: fragment.fromScene
        } else fragment.fromScene
    }
}
