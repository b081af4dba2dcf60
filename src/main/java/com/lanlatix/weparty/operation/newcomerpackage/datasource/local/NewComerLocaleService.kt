/*
 * Stores, in the private "pref_new_comer" preferences, whether the newcomer package has already
 * been requested, with the current profile uid passed to the store as its second supplier.
 */
package com.lanlatix.weparty.operation.newcomerpackage.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object NewComerLocaleService : SharedPrefStore(
    { AppUtil.appContext.getSharedPreferences("pref_new_comer", Context.MODE_PRIVATE) },
    { ProfileManager.getUid().toString() }
) {
    var hadRequestedNewComerPackage: Boolean by PrefDelegate("key_had_requested_new_comer_package", false)
}
