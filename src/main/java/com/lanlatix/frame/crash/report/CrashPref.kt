/*
 * Persists a single crash-report string in a private shared-preferences file, read and written
 * through a delegated property.
 */
package com.lanlatix.frame.crash.report

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

internal object CrashPref : TypeDelegationPrefs({ AppUtil.appContext.getSharedPreferences("pref_crash", Context.MODE_PRIVATE) }) {

    private val crashReportJsonPref = PrefKey("key_crash_report_json", "")

    /**
     * JSON编码的异常崩溃信息字符串
     */
    var crashReportJson by crashReportJsonPref
}
