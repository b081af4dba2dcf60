/*
 * Stores attribution flags in a private SharedPreferences file through SharedPrefStore. The store
 * gets two lambdas: one opens that file and the other gives the current uid as a string. Each flag
 * is a delegated property tied to a preference key and a default value.
 */
package com.lanlatix.weparty.attribution.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.storage.sp.SharedPrefStore.PrefProperty
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

private const val PREF_NAME = "pref_attribution_new"

object AttributionLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}, {
    ProfileManager.Defaults.getMyUid().toString()
}) {

    private var attributionReported by PrefProperty<Boolean>("key_attribution_reported", false)

    var firstAFConversion by PrefProperty<Boolean>("key_attribution_reported", true)

    var reportFirstOpen by PrefProperty<Boolean>("key_report_first_open", false)

}
