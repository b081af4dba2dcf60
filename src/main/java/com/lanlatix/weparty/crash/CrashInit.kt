/*
 * Sets up the crash reporter for the app by building its parameters with a callback and then
 * handing them to CrashReporter.report. When a crash is collected, the callback sends an APM crash
 * event. Unless native mode is enabled, it also uploads the crash map as JSON in a log file. Once
 * a crash is sent, the JSON is written to the log in pieces and uploaded, followed by a five-day
 * log upload. When a crash finishes, an emulator flag is added to its info map.
 */
package com.lanlatix.weparty.crash

import android.app.Application
import app.common.AppConfig
import log.AppLogger
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.crash.report.CrashReportParams
import com.lanlatix.frame.crash.report.CrashReporter
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.apm.stat.APMStatEvent
import com.lanlatix.weparty.log.data.UploadLogType
import com.lanlatix.weparty.log.manager.getLogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun initCrash(application: Application) {
    val config = CrashReporter.createBuilder(application).apply {
        setTimeoutMillis(App.instance.getStartTime())
        setDebugEnabled(true)
        setCallback(object : CrashReportParams.CrashReportCallback {
            override fun onCrashCollected(crashInfos: Map<String, String>) {
                if (!AppConfig.isNativeEnabled()) {
                    // The upload runs on the shared thread pool, so the collect callback returns
                    // without waiting on it.
                    CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
                        val tag = "crash(${System.currentTimeMillis()})"
                        getLogManager().uploadLogFile(tag, crashInfos.toJson2().toString())
                    }
                }
                val event = APMStatEvent(APMStatEvent.Action.CRASH)
                event.addParams(crashInfos)
                event.report()
            }

            override fun onCrashSent(crashJson: String) {
                CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
                    // A single timestamp is used for both the logged pieces and the upload tag, so
                    // the log lines can be matched to the uploaded file.
                    val timeTag = System.currentTimeMillis()
                    AppLogger.splitLog(crashJson).forEach {
                        AppLogger.i("tag_crash", "crash($timeTag) = $it")
                    }
                    val tag = "crash($timeTag)"
                    getLogManager().uploadLogFile(tag, crashJson)
                    getLogManager().uploadLog(UploadLogType.FIVE_DAY)
                }
            }

            override fun onCrashFinished(crashInfos: MutableMap<String, String>) {
                // Writes "true" or "false" from the cached emulator check into the map the
                // reporter passed in.
                crashInfos["is_emulator"] = App.instance.getSecurityService().isEmulatorCached().toString()
            }
        })
    }.params
    AppLogger.i("tag_crash", "initCrash")
    CrashReporter.report(config)
}
