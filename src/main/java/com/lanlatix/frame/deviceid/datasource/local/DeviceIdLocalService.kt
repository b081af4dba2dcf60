/*
 * Stores two device identifier strings in a private SharedPreferences file, each exposed as a
 * read-write property delegated to PrefDelegate with an empty-string default.
 */
package com.lanlatix.frame.deviceid.datasource.local

import android.content.Context
import com.lanlatix.frame.storage.sp.SharedPrefStore
import com.lanlatix.frame.util.AppUtil

internal object DeviceIdLocalService : SharedPrefStore({ AppUtil.appContext.getSharedPreferences("pref_dev_id", Context.MODE_PRIVATE) }) {

    var devId: String by PrefDelegate("key_dev_id", "")
    var newDeviceId: String by PrefDelegate("key_dev_id_new", "")
}
