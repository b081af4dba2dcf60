/*
 * Keeps share state as delegated properties in the private "pref_share" SharedPreferences file,
 * which is reached through a supplier lambda.
 */
package com.lanlatix.weparty.share.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil

internal object ShareLocalService : SharedPrefStore({ AppUtil.appContext.getSharedPreferences("pref_share", Context.MODE_PRIVATE) }) {
    // Unwritten keys read as an empty string or false.
    var beInvitedCode: String by Preference("key_be_invited_code", "")
    var isInvalid: Boolean by Preference("key_is_invalid", false)
    var hasReportedUserRebate: Boolean by Preference("key_has_reported_user_rebate", false)
}
