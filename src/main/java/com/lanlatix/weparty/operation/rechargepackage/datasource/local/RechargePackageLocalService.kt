/*
 * Stores recharge package state in the private preferences file pref_recharge_package. The store
 * gets a lambda that opens those preferences from the app context and a lambda that returns the
 * current profile uid as a string.
 */
package com.lanlatix.weparty.operation.rechargepackage.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.profile.ProfileManager

object RechargePackageLocalService : SharedPrefStore(
        prefsProvider = {
            AppUtil.appContext.getSharedPreferences(
                "pref_recharge_package",
                Context.MODE_PRIVATE
            )
        },
        userId = { ProfileManager.uid.toString() }
) {

    // The 0 given here is the stored time used before any open time has been saved.
    private val openTimePref = PrefDelegate<Long>(
            "key_recharge_package_dialog_open_time",
            0
    )

    //最后一次打开首充窗口的时间
    var rechargePackageDialogOpenTime by openTimePref
}
