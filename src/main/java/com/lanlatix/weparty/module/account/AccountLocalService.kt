/*
 * Keeps account flags in the private "pref_account" preferences: the stored account string, the
 * login type and whether the game panel was auto-opened. Each property reads and writes through
 * its PrefKey. The defaults are an empty string or false. The scope comes from
 * AccountModule.getUid(), which is 0 in the fallback service.
 */
package com.lanlatix.weparty.module.account

import android.content.Context
import app.prefs.TypeDelegationPrefs
import com.lanlatix.frame.util.AppUtil

// Preferences are kept per user, keyed by the current uid.
object AccountLocalService : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("pref_account", Context.MODE_PRIVATE)
}, { AccountModule.getUid().toString() }
) {

    private val fbAccountPref = PrefKey("key_fb_account", "")
    var fbAccount: String by fbAccountPref

    private val loginTypePref = PrefKey("key_login_type", "")
    var loginType: String by loginTypePref

    private val hasAutoOpenGamePanelPref = PrefKey("key_has_auto_open_game_panel", false)
    var hasAutoOpenGamePanel: Boolean by hasAutoOpenGamePanelPref
}
