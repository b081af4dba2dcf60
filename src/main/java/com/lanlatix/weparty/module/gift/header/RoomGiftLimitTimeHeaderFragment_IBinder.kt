/*
 * Copies the expiry time and experience multiplier from the fragment's arguments, accepting each
 * as a Long or a numeric String and otherwise keeping the current value.
 */
package com.lanlatix.weparty.module.gift.header

import com.lanlatix.frame.router.RouterBinder

class RoomGiftLimitTimeHeaderFragment_IBinder : RouterBinder {
  override fun bind(target: Any) {
    val args = (target as RoomGiftLimitTimeHeaderFragment).arguments
    // A key that holds a String makes getLong return its default, so a value of "5000" is parsed
    // to 5000.
    target.setLimitTimeGiftExpireTime(
      args?.getLong("extra_limit_time_gift_info_time", args?.getString("extra_limit_time_gift_info_time")?.toLongOrNull() ?: target.getLimitTimeGiftExpireTime()) ?:  target.getLimitTimeGiftExpireTime()
    )
    target.setExpMultiple(
      args?.getLong("extra_limit_time_gift_info_exp", args?.getString("extra_limit_time_gift_info_exp")?.toLongOrNull() ?: target.getExpMultiple()) ?:  target.getExpMultiple()
    )
  }
}
