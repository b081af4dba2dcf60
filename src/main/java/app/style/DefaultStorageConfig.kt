package app.style

import app.log.ILogger
import app.log.Logger2
import stat.callback.ReportCallback

/**
 * The storage config in force until the app sets its own (setStorageConfig): no device id, MMKV's
 * default root directory, logs to Logger2, and no report target, so the storage events are dropped.
 */
class DefaultStorageConfig : ButtonStyleProvider {

    private val logger = object : ILogger {
        override fun logI(tag: String, msg: String) {
            Logger2.i(tag, msg)
        }

        override fun logE(tag: String, msg: String, e: Exception?) {
            Logger2.e(tag, msg, e)
        }

        override fun logD(tag: String, msg: String) {
            Logger2.d(tag, msg)
        }
    }

    private val reporter = object : ReportCallback {
        override fun onParamsReady(params: Map<String, String>) {}
    }

    override fun getTitle(): String = ""

    override fun getSubtitle(): String? = null

    override fun getIcon(): ReportCallback = reporter

    override fun getColorScheme(): ILogger = logger
}
