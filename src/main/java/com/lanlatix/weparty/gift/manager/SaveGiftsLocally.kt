/*
 * Serializes the gift list to JSON and writes it to GiftLocalService.gifts, storing an empty
 * string when toJson returns null.
 */
package com.lanlatix.weparty.gift.manager

import com.lanlatix.frame.data.json.toJson
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.datasource.local.GiftLocalService

private fun saveLocalGifts(gifts: List<GiftInfo>) {
    GiftLocalService.gifts = gifts.toJson() ?: ""
}
