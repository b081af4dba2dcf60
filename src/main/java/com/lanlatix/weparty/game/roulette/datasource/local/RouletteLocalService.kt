/*
 * Keeps two per-user boolean flags that record whether the roulette bet tips have been shown. They
 * are stored in a private shared-preferences file and scoped by the current uid. Both flags read
 * false until they are set.
 */
package com.lanlatix.weparty.game.roulette.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object RouletteLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_roulette", Context.MODE_PRIVATE)
}, userId = {
    ProfileManager.getSelfUid().toString()
}) {
    private val hasShownBetTipPref = UserPreference("key_has_shown_bet_tip", false)
    var hasShownBetTip by hasShownBetTipPref

    private val hasShownClickBetTipPref = UserPreference("key_has_shown_click_bet_tip", false)
    var hasShownClickBetTip by hasShownClickBetTipPref
}
