/*
 * Fills HighPotentialTipDialog.avatar: without arguments the current value stays; otherwise it
 * becomes the extra_user_avatar string, which is null when that key is absent.
 */
package com.lanlatix.weparty.room.anchor.dialog

import com.lanlatix.frame.router.Binder

class HighPotentialTipDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val dialog = target as HighPotentialTipDialog
        val avatar = if (dialog.arguments == null) {
            dialog.avatar
        } else {
            dialog.arguments?.getString("extra_user_avatar")
        }
        dialog.avatar = avatar
    }
}
