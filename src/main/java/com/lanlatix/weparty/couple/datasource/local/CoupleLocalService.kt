/*
 * Keeps one boolean flag, whether to show the invite-couple recharge tip (default true), in the
 * "pref_couple" preferences, with the current profile uid given to the store as a string.
 */
package com.lanlatix.weparty.couple.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object CoupleLocalService : SharedPrefStore({ AppUtil.appContext.getSharedPreferences("pref_couple", Context.MODE_PRIVATE) }, { ProfileManager.currentUid().toString() }) {
    private val showInviteCoupleRechargeTipKey = PrefProperty("key_show_invite_couple_recharge_tip", true)
    var showInviteCoupleRechargeTip by showInviteCoupleRechargeTipKey
}
