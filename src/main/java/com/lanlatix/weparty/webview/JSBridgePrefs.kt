/*
 * Holds the JS bridge's white host set as a string preference in a private SharedPreferences file.
 */
package com.lanlatix.weparty.webview

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

object JSBridgePrefs : TypeDelegationPrefs({ AppUtil.application.getSharedPreferences("pref_js_bridge", Context.MODE_PRIVATE) }) {

    var whiteHostSet by PrefKey("key_white_host_set", "")

}
