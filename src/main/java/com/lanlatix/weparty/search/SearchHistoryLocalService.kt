/*
 * Keeps the search history text in the pref_search preferences, with the current user ID supplied
 * through the second lambda, defaulting to an empty string.
 */
package com.lanlatix.weparty.search

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object SearchHistoryLocalService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_search", Context.MODE_PRIVATE) },
    { ProfileManager.userId().toString() }
) {
    var searchHistoryRecords by PrefProperty("key_show_search_record", "")
}
