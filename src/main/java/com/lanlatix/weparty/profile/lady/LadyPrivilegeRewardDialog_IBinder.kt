/*
 * Copies extra_fans_count from the dialog's arguments into rewardFansCount when the router injects
 * it.
 */
package com.lanlatix.weparty.profile.lady

import com.lanlatix.frame.router.Binder

public class LadyPrivilegeRewardDialog_IBinder : Binder {
  override fun bind(target: Any) {
    val dialog = target as LadyPrivilegeRewardDialog
    // A Long extra wins; otherwise a numeric string such as "25" gives 25, then the existing value
    // is kept, then 0.
    dialog.rewardFansCount = if(dialog.arguments == null) {
      dialog.rewardFansCount
    } else {
      // from arguments
      dialog.arguments?.getLong("extra_fans_count", dialog.arguments?.getString("extra_fans_count")?.toLongOrNull() ?: dialog.rewardFansCount ?: 0L) ?: 0L
    }
  }
}
