/*
 * Implements three interfaces in one object. Device ID, preference path and logging calls come
 * from app services, and parameter maps are turned into reported storage stat events.
 */
package app.logging

import app.log.ILogger
import app.log.Logger2
import app.style.ButtonStyleProvider
import com.lanlatix.frame.statistics.StatEvent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.storage.file.FilePath
import stat.callback.ReportCallback
import stats.event.StorageStatEvent

class ReportLogger : ButtonStyleProvider, ILogger, ReportCallback{
    /**
     * Both fields point to this instance, so getColorScheme and getIcon hand out the same object.
     */
    private val logger: ILogger = this
    private val reporter: ReportCallback = this

    override fun getColorScheme(): ILogger {
        return logger
    }

    override fun getTitle(): String {
        // Falls back to an empty string when the device ID service returns null.
        return App.instance.getDeviceIdService().getDeviceId().orEmpty()
    }

    override fun getSubtitle(): String? {
        return FilePath.spPath
    }

    override fun getIcon(): ReportCallback {
        return reporter
    }

    override fun logD(tag: String, msg: String) {
        Logger2.d(tag, msg)
    }

    override fun logE(tag: String, msg: String, e: Exception?) {
        Logger2.e(tag, msg, e)
    }

    override fun logI(tag: String, msg: String) {
    }

    override fun onParamsReady(events: Map<String, String>) {
        // Creates a fresh StorageStatEvent for every call, so parameters from different calls are
        // never merged into one event.
        val event: StatEvent = StorageStatEvent()
        event.addParams(events)
        event.report()
    }
}
