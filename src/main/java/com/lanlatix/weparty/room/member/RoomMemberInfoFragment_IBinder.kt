/*
 * Copies fragment arguments into the member-info fragment's uid, micIndex and source, leaving all
 * three unchanged when arguments is null.
 */
package com.lanlatix.weparty.room.member

import android.os.Bundle
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.room.sdk.data.MicIndex

class RoomMemberInfoFragment_IBinder : Binder {

    override fun bind(target: Any) {
        target as RoomMemberInfoFragment
        target.apply {
            // A long extra_uid wins; a string one such as "42" becomes getLong's default of 42,
            // and an unparsable string gives 0.
            uid = if (arguments == null) uid else (arguments?.getLong("extra_uid", if (arguments?.getString("extra_uid") != null) arguments?.getString("extra_uid")?.toLongOrNull() ?: 0 else uid ?: 0) ?: 0)
            micIndex = if (arguments == null) micIndex else arguments?.getSerializable("extra_mic_seat_index") as? MicIndex
            source = if (arguments == null) source else arguments?.getSerializable("extra_source") as? MemberInfoDialogSource
        }
    }
}
