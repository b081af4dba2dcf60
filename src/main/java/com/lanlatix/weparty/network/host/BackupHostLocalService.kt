/*
 * Persists two host strings in a private shared-preferences file named pref_backup_host, exposed
 * as read-write properties delegated to preference entries that default to empty strings.
 */
package com.lanlatix.weparty.network.host

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.storage.sp.SharedPrefStore.PrefProperty
import com.lanlatix.frame.util.AppUtil

object BackupHostLocalService : SharedPrefStore({
    AppUtil.appContext.getSharedPreferences("pref_backup_host", Context.MODE_PRIVATE)
}) {
    private val replaceHostPref = PrefProperty("key_replace_host", "")

    private val backupHostPref = PrefProperty("key_backup_host", "")

    var replaceHost by replaceHostPref
    var backupHost by backupHostPref
}
