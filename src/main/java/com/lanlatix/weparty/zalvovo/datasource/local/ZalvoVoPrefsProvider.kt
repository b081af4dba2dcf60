package com.lanlatix.weparty.zalvovo.datasource.local

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

/**
 * Opens the app-private "pref_zalvovo" file on every call; Android caches the instance per name.
 */
internal object ZalvoVoPrefsProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppUtil.getAppContext().getSharedPreferences("pref_zalvovo", Context.MODE_PRIVATE)
    }
}
