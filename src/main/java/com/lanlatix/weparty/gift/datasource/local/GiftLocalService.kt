/*
 * Stores the gift list and today's free-gift claim in the "pref_gift" preferences.
 * saveFreeGiftStatus writes the claim as "date,id" and isFreeGiftValid parses that same format.
 */
package com.lanlatix.weparty.gift.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.formatDateOnly
import com.lanlatix.weparty.profile.ProfileManager

object GiftLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_gift", Context.MODE_PRIVATE) },
    { ProfileManager.Defaults.currentUid().toString() }
) {

    // 所有礼物
    var gifts: String by Pref("key_gifts", "")

    // 是否已领取免费礼物
    var hasSelectFreeGift: String by Pref("key_has_select_free_gift", "")
        // Only saveFreeGiftStatus can change this value.
        private set

    // 免费礼物校验是否已领取
    fun isFreeGiftValid(freeGiftId: Long?): Boolean {

        // With no gift id there is nothing to check, so the gift counts as valid.
        if (freeGiftId == null) {
            return true
        }
        val giftValidCondition = hasSelectFreeGift
        // An empty value means no claim has been saved yet.
        if (giftValidCondition.isEmpty()) {
            return false
        }
        val split = giftValidCondition.split(",")
        val date = split.getOrNull(0)
        val todayData = formatDateOnly(System.currentTimeMillis())
        // For example, a stored "<today>,42" returns true for id 42. It returns false for id 43 or
        // when the stored date is older.
        if (!date.isNullOrEmpty() && date == todayData) {
            val id = split.getOrNull(1)
            if (!id.isNullOrEmpty() && freeGiftId == id.toLongOrNull()) { // 今天已经领取过
                return true
            }
        }
        return false
    }

    // A null id leaves the stored claim as it is. Any other id overwrites the previous claim.
    fun saveFreeGiftStatus(freeGiftId: Long?) {
        if (freeGiftId != null) {
            val todayData = formatDateOnly(System.currentTimeMillis())
            val data = todayData + "," + freeGiftId.toString() // 存储数据结构：时间,  id
            hasSelectFreeGift = data
        }
    }
}
