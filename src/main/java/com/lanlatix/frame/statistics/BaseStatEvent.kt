/*
 * Collects one analytics event's parameters in a single lazily built Bundle and sends it to each
 * reporter listed in reportTypes. Parameters arrive through putParam, putAllParams or an
 * EventParam handle, all via Dispatcher.render, and each value is cut to 100 characters. report,
 * also via Dispatcher.render, adds app, user, network and room fields from the shared config and
 * common fields, logs the bundle, and then forwards any resolved stat error to the config.
 */
package com.lanlatix.frame.statistics

import android.os.Bundle
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.report.statConfig as reportConfig
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.DeviceInfo
import com.lanlatix.frame.util.networkOperatorName
import com.lanlatix.frame.util.networkType

abstract class BaseStatEvent(open val eventId: String) : StatActionSource {
    /**
     * Created on first access and seeded with "action"; every later put, remove and report works
     * on this same instance, so parameters build up across repeated report calls.
     */
    private val bundleLazy = lazy {
        Bundle().also { bundle ->
            bundle.putString("action", action.value.toString())
        }
    }

    /**
     * Defaults to Firebase alone; a subclass overrides this to also send to Facebook or AppsFlyer.
     */
    open val reportTypes: List<ReportType> = listOf(ReportType.FIREBASE)

    // Hook invoked before a parameter is stored; does nothing here.
    fun onParamStored(key: String, value: String) {
    }

    val bundle: Bundle
        get() = bundleLazy.value

    fun storeParam(key: String, value: String) {
        onParamStored(key, value)
        // A value of 150 characters is stored as its first 100, while a value of exactly 100 is
        // kept whole.
        if (value.length > 100) bundle.putString(key, value.substring(0, 100))
        else bundle.putString(key, value)
    }

    open fun putAllParams(map: Map<String, String?>) {
        Dispatcher.render {
            map.forEach {
                val v = it.value
                // Null values are skipped rather than removing an existing key.
                if (v != null) {
                    storeParam(it.key, v)
                }
            }
        }
    }

    fun putParam(key: String, value: String) {
        Dispatcher.render { storeParam(key, value) }
    }

    open fun buildBundle(): Bundle {
        bundle.apply {
            putString("app", statConfig.getAppName())
            putString("uid", statConfig.getUid().toString())
            putString("country_code", statConfig.getCountryCode())
            putString("network_type", networkType)
            putString("network_operator", networkOperatorName)
            // Skipped when already present, so a device_id set earlier through putParam is not
            // overwritten.
            if (!bundle.containsKey("device_id")) {
                putString("device_id", statConfig.getDeviceId())
            }
            putString("app_channel", statConfig.getAppChannel())
            putString(
                "background",
                (if (!AppUtil.isForeground()) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value.toString()
            )
            putString(
                "organic_install",
                (if (statConfig.isOrganicInstall()) CommonEventValue.Bool.TRUE else CommonEventValue.Bool.FALSE).value.toString()
            )
            putString("region", statConfig.getRegion())
            // A null, zero or negative room id leaves room_id out of the bundle.
            statConfig.getRoomId()?.toLong()?.takeIf { it > 0 }?.let {
                putLong("room_id", it)
            }
            statConfig.getRoomType()?.toInt()?.let {
                putInt("room_type", it)
            }
        }
        // Merged last, so api_level and version_code override any event parameter with the same
        // key.
        bundle.putAll(commonBundle)
        return bundle
    }

    /**
     * Binds one key to this event; setting null removes the key, otherwise the key gets the
     * value's string form, and value keeps the last object given.
     */
    inner class EventParam(private val key: String) {
        var value: Any? = null
            private set

        fun clear() {
            removeParam(key)
        }

        /**
         * Returns the outer event so that several parameters can be chained before report.
         */
        fun withValue(value: Any?): BaseStatEvent = this@BaseStatEvent.apply {
            setValue(value)
        }

        fun setValue(v: Any?) {
            if (v == null) {
                clear()
            } else if (v is EventValue){
                // An EventValue is stored by its inner value, not by its own toString.
                putParam(key, v.value.toString())
            } else {
                putParam(key, v.toString())
            }
            value = v
        }
    }

    fun removeParam(key: String) {
        Dispatcher.render { bundle.remove(key) }
    }

    open fun report() {
        Dispatcher.render {
            val bundle = buildBundle()
            // Every selected reporter receives the same bundle instance.
            if (reportTypes.contains(ReportType.FIREBASE)) FirebaseReporter.logEvent(eventId, bundle)
            if (reportTypes.contains(ReportType.FACEBOOK)) FacebookReporter.logEvent(eventId, bundle)
            if (reportTypes.contains(ReportType.APPFLY)) AppsFlyerReporter.logEvent(eventId, bundle)
            // The error is resolved and reported only after the event has been logged.
            getStatError()?.let {
                statConfig.reportError(it)
            }
        }
    }

    open fun getStatError(): StatClientError? = StatActionSource.ActionHelper.resolveError(this)

    companion object {

        private var configSupplier: (() -> ReportConfig)? = null

        /**
         * Without initConfig the app's report config (initStatConfig) is used. The supplier is
         * called only once, so later initConfig calls have no effect here.
         */
        private val statConfig by lazy { configSupplier?.invoke() ?: reportConfig }

        fun setUserId(uid: Long) {
            FirebaseReporter.setUserId(uid)
        }

        fun initConfig(
            initiator: () -> ReportConfig
        ) {
            configSupplier = initiator
        }

        // Built once and shared by all events.
        private val commonBundle by lazy {
            Bundle().also { bundle ->
                bundle.putString("api_level", DeviceInfo.getSdkInt().toString())
                bundle.putString("version_code", AppVersionHelper.fetchVersionCode().toString())
            }
        }
    }
}
