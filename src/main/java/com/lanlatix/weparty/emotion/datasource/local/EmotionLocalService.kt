/*
 * Holds one emotion-package string in the private "pref_emotion" preferences, with the base store
 * also given the current uid as text.
 */
package com.lanlatix.weparty.emotion.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object EmotionLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_emotion", Context.MODE_PRIVATE) },
    { ProfileManager.getMyUid().toString() }
) {
    // Kotlin delegation routes every read and write of this property through PrefDelegate under
    // this key.
    var emotionPackagesMap: String by PrefDelegate("key_emotion_packages_map", "")
}
