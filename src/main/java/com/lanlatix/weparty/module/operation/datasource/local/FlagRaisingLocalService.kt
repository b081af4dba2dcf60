/*
 * Stores one Boolean setting under "key_flag_raising_voice_mute" in the private "pref_operation"
 * shared preferences, defaulting to false; the base class is also given a lambda returning the
 * current sid as a string.
 */
package com.lanlatix.weparty.module.operation.datasource.local

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import app.prefs.TypeDelegationPrefs

object FlagRaisingLocalService : TypeDelegationPrefs(
    { AppUtil.appContext.getSharedPreferences("pref_operation", Context.MODE_PRIVATE) },
    { ProfileModule.getCurrentSid().toString() }
) {

    var flagRaisingVoiceMute: Boolean by PrefKey("key_flag_raising_voice_mute", false)

}
