/*
 * Stores Ludo toggles in the private "pref_ludo" SharedPreferences file. The current profile uid,
 * as a string, is passed to SharedPrefStore through a lambda.
 */
package com.lanlatix.weparty.ludo.datasource

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object LudoLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_ludo", Context.MODE_PRIVATE)
}, { ProfileManager.Defaults.uid.toString() }) {

    // Read by LudoServiceImpl.isSoundEnabled; true until set otherwise.
    var sound: Boolean by PrefProperty("key_sound", true)
    var vibration: Boolean by PrefProperty("key_vibration", true)
}
