package com.lanlatix.frame.util

import app.common.AppConfig
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule

/**
 * The app's identity as its callers read it: the app id and version (AppConfig, AppVersionHelper),
 * this device's id and the signed-in user's uid.
 */
object AppInfo {
    val appId: String
        get() = AppConfig.getAppId()

    /** Empty until the device id service has an id. */
    val deviceId: String
        get() = App.instance.getDeviceIdService().getDeviceId().orEmpty()

    fun getVersionName(): String = AppConfig.getVersionName()

    /** Reads the package's version code once and caches it. */
    fun getVersionCode(): Int = AppVersionHelper.fetchVersionCode()

    fun currentUid(): Long = AccountModule.getUid()

    /** The app id as a number, as the pay server reads it (0 when the app id is not a number). */
    fun getBid(): Int = appId.toIntOrNull() ?: 0
}
