/*
 * Reads this app's package name, version code and version name from PackageManager and caches the
 * two version values in the singleton, so later fetch calls skip the lookup. getVersionCode only
 * returns the cached field, and it stays 0 until fetchVersionCode has succeeded once.
 */
package com.lanlatix.frame.util

import android.content.pm.PackageManager
import android.text.TextUtils

/**
 * Description: 缓存Apk VersionCode
 *
 */
object AppVersionHelper {

    /**
     * Zero means not fetched yet; a failed lookup leaves it at 0, so the next fetchVersionCode
     * call tries again.
     */
    private var versionCode = 0
    private var versionName: String? = null

    private val packageManager: PackageManager?
        get() = AppUtil.appContext.packageManager

    private val packageName: String
        get() = AppUtil.appContext.packageName

    fun getPackageName2(): String = packageName

    fun getVersionCode(): Int {
        return versionCode
    }

    fun fetchVersionCode(): Int {
        if (versionCode == 0){
            try {
                val manager = packageManager
                val info = manager?.getPackageInfo(packageName, 0)
                versionCode = info?.versionCode ?: 0
            } catch (ignore: Exception) {
            }
        }
        return versionCode
    }

    fun fetchVersionName(): String {
        if (TextUtils.isEmpty(versionName)) {
            try {
                val manager = packageManager
                val info = manager?.getPackageInfo(packageName, 0)
                versionName = info?.versionName
            } catch (ignore: Exception) {
            }
        }
        return versionName ?: ""
    }

}
