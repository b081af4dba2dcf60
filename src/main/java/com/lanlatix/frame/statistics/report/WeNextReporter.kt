/*
 * Buffers statistics events in a Room table and uploads them as JSON over OkHttp. send stamps each
 * event, then either posts it at once, storing it if the post fails, or stores it for the loop
 * started in init. Every 5 seconds that loop uploads a batch fetched with getRecords(10) and
 * deletes it after a successful response. A second loop trims the table to 10000 rows every 5
 * minutes, and a full disk wipes it. The reporting and reducing flags keep uploads and deletions
 * from overlapping.
 */
package com.lanlatix.frame.statistics.report

import android.database.sqlite.SQLiteFullException
import android.os.SystemClock
import android.util.Log
import androidx.room.Room
import app.common.AppConfig
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.statistics.ReportConfig
import com.lanlatix.frame.statistics.report.stat.WeNextReportStatEvent
import com.lanlatix.frame.statistics.report.storage.WeNextStatDatabase
import com.lanlatix.frame.util.IoUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import stat.report.WeNextReportData
import app.stats.db.WeNextStatData
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

class WeNextReporter(private val config: ReportConfig) : WeNextStatReporter, CoroutineScope {

    companion object {
        private const val TAG = "tag_stat_wenext"
    }

    /**
     * SupervisorJob stops one failed child from cancelling the scope, so the endless loops and
     * other sends keep running.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    /**
     * Built once per reporter, and the top-level lazy holder below makes one reporter per process.
     */
    private val database = Room.databaseBuilder(config.getContext(), WeNextStatDatabase::class.java, "wenext_stat_db.db").build()
    private val dao = database.statDao
    /**
     * reporting blocks overlapping batchReport runs; reducing is held by clearData and reduceData,
     * and batchReport skips its cycle while it is set.
     */
    private val reporting = AtomicBoolean(false)
    private val reducing = AtomicBoolean(false)

    init {
        scheduleReport()
        scheduleReduceData()
    }

    /**
     * Measures the body by writing it into an in-memory Buffer; any write failure yields 0, so
     * size logging cannot break a send.
     */
    private fun bodySize(body: RequestBody): Long {
        return try {
            Buffer().apply { body.writeTo(this) }.size
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Mutates the caller's map by adding event_id and event_time in milliseconds, then sends
     * critical events at once and stores the rest; nothing happens when native reporting is
     * disabled.
     */
    override fun send(eventId: String, events: MutableMap<String, Any>, isCritical: Boolean) {
        if (!AppConfig.isNativeEnabled()) return
        events["event_id"] = eventId
        events["event_time"] = System.currentTimeMillis()
        if (isCritical) {
            reportNow(events)
        } else {
            reportLater(events)
        }
    }

    private suspend fun batchReport() {
        // Debug flag is read but not used here.
        AppConfig.isDebug()
        if (reducing.get()) {
            Logger.i(TAG, "batchReport, data reducing")
            return
        }
        // compareAndSet lets only one batch run at a time; each later return path resets reporting
        // so the next cycle can proceed.
        if (!reporting.compareAndSet(false, true)) {
            Logger.i(TAG, "batchReport, reporting")
            return
        }
        val records: List<WeNextStatData> = try {
            database.statDao.getRecords(10)
        } catch (e: Exception) {
            Logger.e(TAG, "batchReport, getEarliestRecords, e:$e")
            emptyList()
        }
        if (records.isEmpty()) {
            reporting.set(false)
            AppConfig.isDebug()
            return
        }
        // Rows whose JSON fails to parse are left out of the upload, yet their ids are still
        // deleted after a successful send.
        val dataList = records.mapNotNull {
            try {
                gson.fromJson<WeNextReportData>(it.data, object : TypeToken<WeNextReportData>() {}.type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        }
        val data = toJson2(dataList)
        if (data.isNullOrEmpty()) {
            reporting.set(false)
            Logger.e(TAG, "batchReport, data is empty")
            return
        }
        // On failure nothing is deleted, so the same rows are tried again on the next cycle.
        if (sendToServer(data)) {
            val ids = records.map { it.id }
            dao.deleteByIds(ids)
        }
        reporting.set(false)
    }

    /**
     * Runs when an insert hits SQLiteFullException: drops every stored row, then reports a
     * CLEAR_DATA event; skipped if a reduction is already running.
     */
    private suspend fun clearData() {
        if (!reducing.compareAndSet(false, true)) {
            Logger.i(TAG, "clearData, reducing")
            return
        }
        dao.deleteAll()
        Logger.i(TAG, "clearData")
        reducing.set(false)
        WeNextReportStatEvent(WeNextReportStatEvent.Action.CLEAR_DATA).report()
    }

    private suspend fun reduceData() {
        // Debug flag is read but not used here.
        AppConfig.isDebug()
        val allIds: List<Long> = try {
            dao.getAllIds().orEmpty()
        } catch (e: Exception) {
            Logger.e(TAG, "reduceData, getAllIds, e:$e")
            emptyList()
        }
        // The size check comes before claiming the flag, so a small table never holds up
        // batchReport.
        if (allIds.size <= 10000) {
            if (AppConfig.isDebug()) {
                StringBuilder().append("reduceData, size:").append(allIds.size).append(" <= 10000")
            }
            return
        }
        if (!reducing.compareAndSet(false, true)) {
            Logger.i(TAG, "reduceData, reducing")
            return
        }
        // Keeps the last 10000 ids in the order getAllIds returns them; for 10750 ids it deletes
        // the first 750, in chunks of 500 and 250.
        val toDelIds = allIds.subList(0, allIds.size - 10000)
        toDelIds.chunked(500).forEach { batch ->
            dao.deleteByIds(batch)
        }
        Logger.i(TAG, "reduceData, toDelIds:$toDelIds")
        reducing.set(false)
        WeNextReportStatEvent(WeNextReportStatEvent.Action.REDUCE_DATA).apply {
            amount.setValue(toDelIds.size)
        }.report()
    }

    /**
     * Stores one event as a single JSON object for batchReport to pick up later.
     */
    fun reportLater(events: Map<String, Any>) {
        launch {
            val data = toJson2(events)
            if (data.isNullOrEmpty()) {
                Logger.e(TAG, "reportLater, data is empty")
                return@launch
            }
            if (AppConfig.isDebug()) {
                StringBuilder().append("reportLater, data:").append(data)
            }
            try {
                dao.insert(WeNextStatData(data = data))
            } catch (e: SQLiteFullException) {
                Logger.e(TAG, "reportLater, e:$e")
                clearData()
            }
        }
    }

    /**
     * Wraps the event in a one-element list before serializing, posts it right away, and stores
     * that payload only when the post fails.
     */
    fun reportNow(events: Map<String, Any>) {
        launch {
            val data = toJson2(listOf(events))
            if (data.isNullOrEmpty()) {
                Logger.e(TAG, "reportNow, data is empty")
                return@launch
            }
            if (AppConfig.isDebug()) {
                StringBuilder().append("reportNow, data:").append(data)
            }
            if (sendToServer(data)) {
                return@launch
            }
            try {
                dao.insert(WeNextStatData(data = data))
            } catch (e: SQLiteFullException) {
                Logger.e(TAG, "reportNow, e:$e")
                clearData()
            }
        }
    }

    /**
     * Waits 5 seconds after construction, then pauses 5 seconds after each run, so a slow upload
     * stretches the interval instead of overlapping.
     */
    private fun scheduleReport() {
        launch {
            delay(5000L)
            while (true) {
                batchReport()
                delay(5000L)
            }
        }
    }

    /**
     * Same pattern with 300000 ms, or 5 minutes, between trims.
     */
    private fun scheduleReduceData() {
        launch {
            delay(300000L)
            while (true) {
                reduceData()
                delay(300000L)
            }
        }
    }

    /**
     * Makes a blocking OkHttp call on the coroutine's thread and returns true only for a 2xx
     * response. HTTP failures report SEND_SERVER with the status code; exceptions use code 1000
     * plus the error text. Both include the elapsed milliseconds.
     */
    private fun sendToServer(data: String): Boolean {
        var isSuc = false
        var response: Response? = null
        val time = SystemClock.elapsedRealtime()
        try {
            val body = data.toRequestBody("application/json; charset=utf-8".toMediaType())
            // Measuring copies the body into memory, so it is only done in debug builds.
            val bodySize = if (AppConfig.isDebug()) bodySize(body) else 0L
            val request = Request.Builder()
                .url(config.sessionId)
                .post(body)
                .addHeader("app", AppConfig.getVersionName())
                .build()
            response = config.httpClient.newCall(request).execute()
            if (response.isSuccessful) {
                if (AppConfig.isDebug()) {
                    StringBuilder().append("sendToServer, success, bodySize:").append(bodySize).append(", data:").append(data)
                }
                isSuc = true
            } else {
                Logger.e(TAG, "sendToServer, failed, code:${response.code}, data:$data")
                val event = WeNextReportStatEvent(WeNextReportStatEvent.Action.SEND_SERVER).apply {
                    code.setValue(response.code)
                    duration.setValue(SystemClock.elapsedRealtime() - time)
                }
                event.reportDeferred()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "sendToServer, error:$e, data:$data")
            val event = WeNextReportStatEvent(WeNextReportStatEvent.Action.SEND_SERVER).apply {
                code.setValue(1000)
                error.setValue(e.toString())
                duration.setValue(SystemClock.elapsedRealtime() - time)
            }
            event.reportDeferred()
        } finally {
            // In finally, so the response is closed after success, HTTP error and exception alike.
            IoUtils.closeQuietly(response)
        }
        return isSuc
    }

    /**
     * Every launch in this class runs on the scope's dispatcher under its SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}

/**
 * Must be set through initStatConfig before statConfig is first read, or the !! below throws a
 * NullPointerException.
 */
private var statConfigInitiator: (() -> ReportConfig)? = null

/**
 * Kotlin's default lazy is synchronized, so the initiator runs at most once; changing it later has
 * no effect.
 */
private val statConfigLazy: Lazy<ReportConfig> = lazy {
    statConfigInitiator!!()
}

val statConfig: ReportConfig
    get() = statConfigLazy.value

/**
 * Building the reporter reads statConfig, so the first access to weNextReporter also needs
 * initStatConfig to have run.
 */
private val weNextReporterLazy = lazy {
    WeNextReporter(statConfig)
}

val weNextReporter: WeNextStatReporter
    get() = weNextReporterLazy.value

/**
 * 设置统计配置的创建方法，需在首次使用statConfig之前调用
 */
fun initStatConfig(initiator: () -> ReportConfig) {
    statConfigInitiator = initiator
}
