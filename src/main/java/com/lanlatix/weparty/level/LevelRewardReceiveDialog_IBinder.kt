/*
 * Copies the reward level and gift list from a LevelRewardReceiveDialog's arguments into its
 * fields, using the same keys as onCreate, and keeps the current field values when the dialog has
 * no arguments.
 */
package com.lanlatix.weparty.level

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.level.data.GiftItemData

class LevelRewardReceiveDialog_IBinder: Binder {
    override fun bind(target: Any) {
        var component: LevelRewardReceiveDialog
        target.let {
            component = it as LevelRewardReceiveDialog
            component.level = if (null == component.arguments) component.level else component.arguments?.getString("key_reward_level")
            component.giftList = if (null == component.arguments) component.giftList else component.arguments?.getSerializable("key_reward_gift_list") as? ArrayList<GiftItemData>
        }
    }
}
