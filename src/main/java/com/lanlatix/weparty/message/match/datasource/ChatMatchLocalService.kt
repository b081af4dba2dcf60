/*
 * Keeps the user's chosen match gender in the private "pref_chat_match" preferences file. The
 * store is also given a lambda returning the current profile uid as text.
 */
package com.lanlatix.weparty.message.match.datasource

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender

internal class ChatMatchLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_chat_match", Context.MODE_PRIVATE) },
    { ProfileManager.getUid().toString() }
) {
    // Defaults to Gender.NO_INIT.gender, so a read before any write yields the uninitialised
    // value.
    var selectGender: Int by Preference(
        "key_select_gender", Gender.NO_INIT.gender
    )
}
