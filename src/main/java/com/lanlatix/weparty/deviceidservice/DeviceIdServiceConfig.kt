/*
 * Supplies the device-id layer with its cache lookup, its server request and a hook that runs when
 * the cache is cleared. A request sends the given ids plus the app channel to the update endpoint
 * and turns the nested response into a plain Result2 holding the new id. The cache-clear hook then
 * starts the launch, attribution and Firebase reporting.
 */
package com.lanlatix.weparty.deviceidservice

import app.common.AppConfig
import app.common.Result2
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.deviceid.DeviceIdConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.attribution.AttributionModule
import com.lanlatix.weparty.stat.manager.serveReportManager
import com.lanlatix.weparty.stat.reportLaunchEvents

class DeviceIdServiceConfig : DeviceIdConfig {
    /**
     * Created on the first request, so the network service has to exist by then but not when this
     * config is built.
     */
    private val deviceIdHttpService: DeviceIdApi by lazy {
        App.instance.getNetworkService().getService(DeviceIdApi::class.java)
    }

    /**
     * The cached id is the advertising id from the Google service, and it may be null.
     */
    override suspend fun loadCachedDeviceId(): String? {
        return App.instance.getGoogleService().getAdvertisingId()
    }

    override suspend fun requestDeviceId(
        deviceId: String,
        oldDeviceId: String,
        gaid: String,
        androidId: String,
        mac: String,
        normalDeviceInfo: String,
        advanceDeviceInfo: String
    ): Result2<String> {
        // The request's platform field is filled with AppConfig.getChannel().
        val result = deviceIdHttpService.updateDeviceId(
            UpdateDeviceIdRequest(
                deviceId,
                oldDeviceId,
                AppConfig.getChannel(),
                gaid,
                androidId,
                mac,
                normalDeviceInfo,
                advanceDeviceInfo
            )
        )
        return when (result) {
            is Result2.Success -> {
                // The outer data is the ApiResponse, and the inner data is the id string.
                val id = result.data.data
                // A missing or empty id in the response counts as a failure.
                if (id.isNullOrEmpty()) {
                    Result2.Failure(CommonDataNullError())
                } else {
                    Result2.Success(id)
                }
            }
            is Result2.Failure -> {
                // Failures pass through unchanged.
                result
            }
        }
    }

    /**
     * Launch events are reported with the current foreground state, attribution is reset and the
     * Firebase app instance id, skipped while a guest had no device id, is reported.
     */
    override fun clearCache() {
        reportLaunchEvents(AppUtil.isForeground())
        AttributionModule.reset()
        serveReportManager.reportFirebaseAppInstanceId()
    }
}
