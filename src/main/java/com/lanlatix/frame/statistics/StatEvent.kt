/*
 * Defines an abstract analytics event that gathers its own data params, adds common app, device
 * and network params taken from statConfig, and sends the result to each backend listed in
 * reportTypes. Callers set params through addParams or EventParam, then call report or
 * reportDeferred. Those calls only submit doReport to a thread pool, so the params are read later
 * on a pool thread. The WENEXT backend receives a map with the data params packed into one JSON
 * string. The Firebase, Facebook and AppsFlyer backends receive a Bundle holding both sets of
 * params.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import app.common.AppConfig
import app.log.Logger2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.statistics.report.putParam
import com.lanlatix.frame.statistics.report.weNextReporter
import com.lanlatix.frame.statistics.report.statConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceInfo
import com.lanlatix.frame.util.isNetworkAvailable
import com.lanlatix.frame.util.networkOperatorName
import com.lanlatix.frame.util.networkType
import java.util.concurrent.ConcurrentHashMap

/**
 * 数据上报
 */
abstract class StatEvent(open val eventId: String) : BaseFrame<FrameEvent>(), StatActionSource{
    /**
     * Read from statConfig when the event is constructed; subclasses may override it to send to
     * fewer backends.
     */
    open val reportTypes: List<ReportType> = statConfig.getReportTypes()

    /**
     * A concurrent map, because callers write it while doReport reads it on a pool thread; it
     * cannot hold null values, so every writer drops or removes nulls.
     */
    private val params = ConcurrentHashMap<String, Any>()


    open fun addParams(map: Map<String, Any?>) {
        // Null entries are skipped, so the !! cannot fail: mapOf("a" to 1, "b" to null) stores
        // only a=1.
        params.putAll(map.filterValues { it != null }.mapValues { it.value!! })
    }

    /**
     * 上报事件
     */
    open fun report() {
        dispatchReport(true)
    }

    /**
     * 获取公共参数
     */
    fun getCommonParams(): MutableMap<String, Any> {
        // A fresh map on each call, so doReport can add event_value without changing any later
        // report.
        val map: MutableMap<String, Any> = HashMap(22)
        map["platform"] = CommonEventValue.PLATFORM.ANDROID.value
        map["app"] = statConfig.getAppName()
        map["app_channel"] = statConfig.getAppChannel()
        map["uid"] = statConfig.getUid()
        map["device_id"] = statConfig.getDeviceId()
        map["region"] = statConfig.getRegion()
        map["country_code"] = statConfig.getCountryCode()
        map["language_code"] = statConfig.getLanguageCode()
        map["version_code"] = AppVersionHelper.fetchVersionCode()
        map["version_name"] = AppVersionHelper.fetchVersionName()
        map["network_type"] = networkType
        map["network_operator"] = networkOperatorName
        map["network_available"] = (if (isNetworkAvailable()) CommonEventValue.NetworkAvailable.VALID else CommonEventValue.NetworkAvailable.INVALID).value
        map["device_name"] = DeviceInfo.deviceModel
        map["os_version"] = DeviceInfo.osVersion
        map["api_level"] = DeviceInfo.getSdkInt()
        map["background"] = (if (AppUtil.isForeground()) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value
        map["organic_install"] = (if (statConfig.isOrganicInstall()) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value
        // Comes from the subclass's StatActionSource implementation.
        map["action"] = action.value
        return map
    }

    /**
     * 获取Exception
     */
    open fun getStatError(): StatClientError? {
        // The default resolver returns null, so no error is reported unless a subclass overrides
        // this.
        return StatActionSource.ActionHelper.resolveError(this)
    }

    /**
     * 上报事件
     */
    fun dispatchReport(immediate: Boolean) {
        // Returns at once; params changed after this call but before the task runs are still
        // included in the report.
        Dispatcher.wenextThreadPoolExecutor.submit(Runnable {
            doReport(immediate)
        })
    }

    /**
     * Handle for a single data param; writes go straight into the shared params map.
     */
    inner class EventParam(private val key: String) {
        private var value: Any? = null
        fun getValue(): Any? {
            return value
        }

        fun remove() {
            params.remove(key)
        }

        fun setValue(value: Any?) {
            // Null removes the key rather than storing it; value keeps the argument as given, so
            // getValue returns the EventValue wrapper while the map holds its unwrapped value.
            if (value == null) {
                remove()
            } else if (value is EventValue) {
                params[key] = value.value
            } else {
                params[key] = value
            }
            this.value = value
        }

        /**
         * Infix form allows chaining, e.g. (p setAndChain 3).report() sets the param and then
         * reports the event.
         */
        infix fun setAndChain(value: Any?): StatEvent {
            setValue(value)
            return this@StatEvent
        }
    }

    /**
     * 上报事件
     */
    private fun doReport(immediate: Boolean) {
        val commonParams = getCommonParams()
        val roomId = statConfig.getRoomId()
        // Only positive room ids are added; room fields are written as strings into params, so
        // they also appear in the WeNext JSON and stay for later reports of this event.
        if (roomId != null && roomId > 0) {
            params["room_id"] = roomId.toString()
        }
        val roomType = statConfig.getRoomType()
        if (roomType != null) {
            params["room_type"] = roomType.toString()
        }
        val bundle = Bundle()
        // Common params
        commonParams.entries.forEach {
            putParam(it, bundle)
        }
        // Data params
        params.entries.forEach {
            putParam(it, bundle)
        }
        if (reportTypes.contains(ReportType.WENEXT)) {
            // WeNext gets the common map plus all data params serialized under event_value; an
            // empty or null JSON string is left out.
            val json = params.toJson()
            if (!json.isNullOrEmpty()) {
                commonParams["event_value"] = json
            }
            // The immediate flag reaches only this backend; the other three ignore it.
            weNextReporter.send(eventId, commonParams, immediate)
        }
        if (reportTypes.contains(ReportType.FIREBASE)) {
            if (AppConfig.isDebug()) {
                val bundleSize = bundle.size()
                // 记录 出错时候的日志
                if (bundleSize > 25) {
                    val errString = "send, eventId:$eventId, bundle:$bundle, bundle size:$bundleSize > 25"
                    Logger2.e("tag_stat", errString)
                }
            }
            FirebaseReporter.logEvent(eventId, bundle)
        }
        if (reportTypes.contains(ReportType.FACEBOOK)) {
            FacebookReporter.logEvent(eventId, bundle)
        }
        if (reportTypes.contains(ReportType.APPFLY)) {
            AppsFlyerReporter.logEvent(eventId, bundle)
        }
        if (AppConfig.isDebug()) {
            // Debug message is built but not logged
            val debugMessage = "eventId:$eventId, bundle:$bundle"
        }
        // Checked once, after every backend has been sent the event.
        getStatError()?.let {
            statConfig.reportError(it)
        }
    }

    /**
     * The handler is fetched on the first postTask call.
     */
    private val taskHandler by lazy { Dispatcher.getSerialHandler() }

    /**
     * Runs [task] on this event's serial thread, so its counters change one task at a time.
     */
    fun postTask(task: () -> Unit) {
        taskHandler.post(task)
    }

    /**
     * 延迟上报事件
     */
    open fun reportDeferred() {
        // Same path as report, but WeNext receives immediate = false.
        dispatchReport(false)
    }

    companion object {
        fun setUserId(uid: Long) {
            // The user id is passed only to Firebase.
            FirebaseReporter.setUserId(uid)
        }
    }
}
