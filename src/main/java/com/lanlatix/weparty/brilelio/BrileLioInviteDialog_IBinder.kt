/*
 * Fills the fields of a BrileLioInviteDialog from its arguments bundle. When no bundle is set,
 * every field keeps its current value. Each numeric and boolean key is first read as its own type.
 * If that fails, the code parses a String stored under the same key, and only after that does it
 * fall back to the field's prior value.
 */
package com.lanlatix.weparty.brilelio

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.brilelio.data.BrileLioData

class BrileLioInviteDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val t = target as BrileLioInviteDialog
        // Example: a club room id stored as the String "42" makes getLong miss the type and return
        // its default, which is the parsed 42L.
        t.clubRoomId = if (t.arguments == null) t.clubRoomId else t.arguments?.getLong("extra_club_room_id", t.arguments?.getString("extra_club_room_id")?.toLongOrNull() ?: t.clubRoomId) ?:0L
        t.brileLio = if (t.arguments == null) t.brileLio else {
            t.arguments?.getParcelable<Parcelable>("extra_guard_treasure") as? BrileLioData
        }
        t.inviterUid = if (t.arguments == null) t.inviterUid else t.arguments?.getLong("extra_inviter_uid", t.arguments?.getString("extra_inviter_uid")?.toLongOrNull() ?: t.inviterUid) ?:0L
        t.inviteeUid = if (t.arguments == null) t.inviteeUid else t.arguments?.getLong("extra_invitee_uid", t.arguments?.getString("extra_invitee_uid")?.toLongOrNull() ?: t.inviteeUid) ?:0L
        // A String value is parsed with toBoolean, so only "true", in any letter case, gives true.
        t.isInviter = if (t.arguments == null) t.isInviter else t.arguments?.getBoolean("extra_is_inviter", t.arguments?.getString("extra_is_inviter")?.toBoolean() ?: t.isInviter ?: false)
    }
}
