/*
 * Declares an empty, private pref_test SharedPreferences holder with no keys.
 */
package com.lanlatix.weparty.storage

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

object TestPref : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_test", Context.MODE_PRIVATE)
})
