/*
 * Copies intent extras into a RedPacketGrabResultActivity: the grab record, packet info, room id
 * and packet id. When the activity has no intent, each field keeps its current value.
 */
package com.lanlatix.weparty.game.redpacket

import android.os.Parcelable
import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.module.room.data.RedPacketInfo

// Copies the intent extras into the activity's fields
class RedPacketGrabResultActivity_IBinder : Binder {
    override fun bind(target: Any) {
        val bindObj = target as RedPacketGrabResultActivity
        bindObj.grabRecord = if (bindObj.intent == null) {
           bindObj.grabRecord
        } else {
            // A missing extra, or one of another type, sets the field to null.
            bindObj.intent.getParcelableExtra<Parcelable>("extra_red_packet_grab_info") as? RedPacketGrabRecord
        }

        bindObj.redPacketInfo = if (bindObj.intent == null) {
            bindObj.redPacketInfo
        } else {
            // Any parcelable that is not a RedPacketInfo yields null.
            when (val value__ = bindObj.intent.getParcelableExtra<Parcelable>("extra_red_packet_info")) {
                is RedPacketInfo ->  value__
                else -> null
            }
        }

        bindObj.roomId = if (bindObj.intent == null) {
            bindObj.roomId
        } else {
            // A long extra wins; if the room id was put as a String such as "42", getLongExtra
            // returns the default, which is that string parsed to 42. A non-numeric string makes
            // parseLong throw.
            bindObj.intent.getLongExtra("extra_room_id", if (bindObj.intent.getStringExtra("extra_room_id") == null) bindObj.roomId else java.lang.Long.parseLong(bindObj.intent.getStringExtra("extra_room_id")))
        }

        bindObj.redPacketId = if (bindObj.intent == null) {
           bindObj.redPacketId
        } else {
            // Becomes null when the extra is absent, which sends loadData to its fallback.
            bindObj.intent.getStringExtra("extra_red_packet_id")
        }
    }
}
