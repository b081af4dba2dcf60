package com.lanlatix.weparty.game.redpacket.history

import com.lanlatix.frame.router.Binder

public class RedPacketHistoryActivity_IBinder : Binder {

  // Reads the room id from the intent, given either as a long or as a numeric string.
  override fun bind(target: Any) {
    val activity = target as RedPacketHistoryActivity

    activity.roomId = if (activity.intent == null) {
      activity.roomId
    } else {
      val intent = activity.intent
      // A non-numeric string throws NumberFormatException.
      val value = activity.intent.getStringExtra("extra_room_id")?.toLongOrNull() ?: activity.roomId
      // A long extra wins; otherwise the parsed string or current roomId is kept.
      intent.getLongExtra("extra_room_id", value)
    }

  }
}
