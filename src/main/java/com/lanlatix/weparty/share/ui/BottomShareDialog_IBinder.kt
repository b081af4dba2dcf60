/*
 * Copies the share dialog's argument bundle into its fields when bind is called. The cast means
 * any target that is not a BottomShareDialog throws ClassCastException. Without a bundle, every
 * field keeps its current value.
 */
package com.lanlatix.weparty.share.ui

import com.lanlatix.frame.router.Binder

class BottomShareDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val host = target as BottomShareDialog
        // When a bundle exists, a missing key sets the field to null, because Bundle.getString
        // returns null for absent keys. That overwrites any value the field already had.
        host.shareImageUrl = if (host.arguments == null) host.shareImageUrl else host.arguments?.getString("extra_share_image_url")
        host.deeplink = if (host.arguments == null) host.deeplink else host.arguments?.getString("extra_share_deeplink")
        host.shareLink = if (host.arguments == null) host.shareLink else host.arguments?.getString("extra_share_link")
        host.shareText = if (host.arguments == null) host.shareText else host.arguments?.getString("extra_share_text")
        host.source = if (host.arguments == null) host.source else host.arguments?.getString("extra_share_source")
        host.shareSuffixText = if (host.arguments == null) host.shareSuffixText else host.arguments?.getString("extra_share_suffix_text")
        // The flag may arrive as a string extra; it then serves as the default for the boolean extra.
        host.shareInRoom = if (host.arguments == null) host.shareInRoom else host.arguments?.getBoolean(
            "extra_share_in_room",
            host.arguments?.getString("extra_share_in_room")?.toBoolean() ?: (host.shareInRoom ?: false)
        )
    }
}
