/*
 * Copies the parcelable stored under "extra_guard_treasure" in the dialog's arguments into its
 * brileLio field.
 */
package com.lanlatix.weparty.room.brilelio

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.brilelio.data.BrileLioData

@Suppress("UNCHECKED_CAST")
class BrileLioInviteMemberDialog_IBinder : Binder {
    override fun bind(target: Any) {
        with(target as BrileLioInviteMemberDialog) {
            // Without arguments the field keeps its value; with arguments but no matching
            // parcelable it becomes null.
            brileLio = if(arguments != null)
                (arguments?.getParcelable<BrileLioData>("extra_guard_treasure") as? BrileLioData)
            else brileLio
        }
    }
}
