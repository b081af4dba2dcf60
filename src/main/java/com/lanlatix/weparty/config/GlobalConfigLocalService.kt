/*
 * Private preferences file that stores the whole config map as one JSON string; the manager reads
 * it on creation and writes it after successful batch fetches.
 */
package com.lanlatix.weparty.config

import android.content.Context
import com.lanlatix.frame.util.AppUtil
import app.prefs.TypeDelegationPrefs

internal object GlobalConfigLocalService : TypeDelegationPrefs({ AppUtil.getAppContext().getSharedPreferences("pref_global_config", Context.MODE_PRIVATE) }) {
    var configMap by PrefKey("configMap", "")
}
