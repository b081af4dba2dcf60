/*
 * Preference store over the private pref_operation file, with the current uid string passed to
 * SharedPrefStore as its second provider. It holds one Boolean flag for the new-user gift dialog,
 * which stays false until it is set.
 */
package com.lanlatix.weparty.operation.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object OperationLocalService : SharedPrefStore(
    {
        AppUtil.appContext.getSharedPreferences("pref_operation", Context.MODE_PRIVATE)
    },
    {
        ProfileManager.Defaults.getUid().toString()
    }
) {
    var hasShowNewUserGiftDialog: Boolean by PrefDelegate("key_has_show_new_user_gift_dialog", false)
}
