package com.lanlatix.weparty.level

import com.lanlatix.frame.router.Binder

/**
 * Copies the same two argument keys into a LevelRewardPreviewDialog. When the dialog has no
 * arguments, its current values are kept. A target of any other type fails the cast and throws.
 */
public class LevelRewardPreviewDialog_IBinder : Binder {
  override fun bind(target: Any) {
    val model = target as LevelRewardPreviewDialog
    model.rewardName = if (model.arguments == null) {
        model.rewardName
        } else {
            model.arguments?.getString("key_reward_name")
            }
    model.imgUrl = if (model.arguments == null) {
        model.imgUrl
        } else {
            model.arguments?.getString("key_reward_img")
            }
  }
}
