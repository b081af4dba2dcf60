/*
 * Copies the serialized TopRewardTabIndex argument into a LevelRewardFragment's tabIndex; with no
 * arguments the current value stays, and a missing or mistyped entry gives null.
 */
package com.lanlatix.weparty.game.rocket.fragment

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.game.rocket.data.TopRewardTabIndex

class LevelRewardFragment_IBinder : Binder {
    override fun bind(target: Any) {
        with(target as LevelRewardFragment) {
            tabIndex = if (arguments == null) {
                this.tabIndex
            } else {
                arguments?.getSerializable("extra_reward_tab_index") as? TopRewardTabIndex
            }
        }
    }
}
