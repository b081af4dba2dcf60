/*
 * Sets RouletteDialog.roomId from the extra_room_id argument, read as a Long or numeric String,
 * with a fallback of 0; roomId stays unchanged without arguments.
 */
package com.lanlatix.weparty.game.roulette.dialog

import com.lanlatix.frame.router.Binder

class RouletteDialog_IBinder : Binder {

  override fun bind(target: Any) {
    target as RouletteDialog
    target.roomId = if (target.arguments == null) target.roomId else target.arguments?.getLong("extra_room_id", target.arguments?.getString("extra_room_id")?.toLongOrNull() ?: (target.roomId ?: 0L)) ?: 0L
  }
}
