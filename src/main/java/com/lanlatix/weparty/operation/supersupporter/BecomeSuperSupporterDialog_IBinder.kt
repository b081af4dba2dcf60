/*
 * Copies the dialog's arguments into its fields: the reward list, and the message id read as a
 * long, which falls back to a parsed string and then to the current value.
 */
package com.lanlatix.weparty.operation.supersupporter

import com.lanlatix.frame.router.Binder

class BecomeSuperSupporterDialog_IBinder : Binder {
  override fun bind(target: Any) {
    val dialog = target as BecomeSuperSupporterDialog
    // field
    dialog.rewardsInfoList = dialog.arguments?.getParcelableArrayList("extra_reward_info")
    // field
    dialog.msgId = if (dialog.arguments == null) dialog.msgId else dialog.arguments?.let { it.getLong("extra_message_id", dialog.arguments?.getString("extra_message_id")?.toLongOrNull() ?: dialog.msgId) } ?: 0L
  }
}
