/*
 * Stores call-match settings in the private "pref_call_match" preferences, and exposes the chosen
 * gender and a new-user tip flag as delegated properties.
 */
package com.lanlatix.weparty.call.match.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender

/**
 * The second lambda gives the store the current profile uid as a string.
 */
class CallMatchLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_call_match", Context.MODE_PRIVATE) },
    { ProfileManager.getUid().toString() }
) {

    // 选择的性别
    var selectGender: Int by Preference("key_select_gender", Gender.NO_INIT.gender)

    // 提示新手用户
    var tipNewUser: Boolean by Preference("key_tip_new_user", true)
}
