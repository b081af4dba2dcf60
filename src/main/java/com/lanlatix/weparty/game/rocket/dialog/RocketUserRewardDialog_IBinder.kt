/*
 * Copies the dialog's arguments into its level and rewardUserList fields, keeping the current
 * values when there are no arguments.
 */
package com.lanlatix.weparty.game.rocket.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem

class RocketUserRewardDialog_IBinder : Binder {
    override fun bind(target: Any) {
        target as RocketUserRewardDialog
        // Prefers the int extra; if it is absent, tries the extra as a numeric string, then the
        // existing level, then 0.
        target.level = target.arguments?.getInt(
            "extra_reward_level",
            target.arguments?.getString("extra_reward_level")?.toIntOrNull() ?: target.level ?: 0
        ) ?: target.level
        target.rewardUserList = if (target.arguments == null) {
            target.rewardUserList
        } else {
            // A missing or non-list extra sets the field to null.
            target.arguments?.getSerializable("extra_reward_user_list") as? ArrayList<RocketUserRewardItem>
        }
    }

}
