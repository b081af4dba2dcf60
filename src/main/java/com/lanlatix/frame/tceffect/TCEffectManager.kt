/*
 * Obtains a license for the TCMediaXBase effects SDK from the supplied AppConfig and retries on
 * failure. applyConfig must run first: it stores the config, which requestLicense, the key picker
 * and the logger all read, and then starts a request. Each callback result is reported as an
 * EffectStatEvent and clears the in-progress flag. It then either marks the manager licensed or
 * triggers another request.
 */
package com.lanlatix.frame.tceffect

import app.config.AppConfig
import app.log.ILogger
import com.lanlatix.frame.tceffect.stat.EffectStatEvent
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.tencent.tcmediax.api.ILicenseCallback
import com.tencent.tcmediax.api.TCMediaXBase

object TCEffectManager {
    val logger: ILogger?
        get() = config?.settings
    private var config: AppConfig? = null

    fun applyConfig(config: AppConfig) {
        this.config = config
        TCMediaXBase.getInstance().setLogEnable(AppUtil.appContext, config.isDebugMode())
        requestLicense()
    }

    private var retryCount = 0

    private var licensed = false
    private var licenseInProgress = false
    private var rotationIndex = 0

    fun isLicensed() = licensed

    fun pickLicenseKey(): String? {
        val keys = config?.hostList
        if (keys.isNullOrEmpty()) {
            return null
        }
        val currentKey: String
        // Walks hostList in order on successive calls, then picks random entries once every index
        // has been used; with two keys the sequence is first, second, then random.
        if (rotationIndex >= keys.size) {
            currentKey = keys.random()
        } else {
            currentKey = keys[rotationIndex]
            rotationIndex++
        }
        return config?.resolveEndpoint(currentKey) ?: currentKey
    }

    private val retrySetLicenseRunnable by lazy {
        Runnable {
            requestLicense()
        }
    }

    fun requestLicense() {
        val setting = config ?: return
        // Stops a second setLicense while a callback is pending; the callback clears this flag
        // before it retries.
        if (licenseInProgress) return
        licenseInProgress = true
        val base = TCMediaXBase.getInstance()
        base.setLicense(
            AppUtil.appContext,
            pickLicenseKey(),
            setting.appKey,
            licenseCallback
        )
    }

    val licenseCallback by lazy {
        object : ILicenseCallback {
            override fun onResult(errCode: Int, msg: String) {
                logger?.logD("TCEffectManager", "setLicenseCallback, errCode:$errCode, msg:$msg")
                EffectStatEvent(EffectStatEvent.Action.INIT)
                    .apply {
                        code.setValue(errCode)
                        error.setValue(if (errCode == 0) null else msg)
                        type.setValue(EffectStatEvent.Type.TC)
                    }.report()
                licenseInProgress = false
                if (errCode == 0) {
                    licensed = true
                } else {
                    // retryCount is not reset anywhere in this object, so the first three failures
                    // retry at once and every later failure waits 30 seconds on the UI thread.
                    retryCount++
                    if (retryCount <= 3) {
                        requestLicense()
                    } else {
                        postOnUiThreadDelayed(retrySetLicenseRunnable, 30 * 1000)
                    }
                }
            }
        }
    }
}
