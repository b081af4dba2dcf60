/*
 * Copies the winner notification from the dialog's arguments into `notify`.
 */
package com.lanlatix.weparty.pk.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.pk.data.GaldeToResultNotify

public class GaldeToWinnerDialog_IBinder : Binder {
    public override fun bind(target: Any) {
        val dialog = target as GaldeToWinnerDialog
        // Without arguments `notify` keeps its value; with arguments but no such key it becomes
        // null.
        dialog.notify = if (dialog.arguments == null) {
            dialog.notify
        } else {
            dialog.arguments?.getParcelable<GaldeToResultNotify>("extra_room_pk_winner_notify")
        }
    }
}
