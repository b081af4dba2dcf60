/*
 * Wires a process-wide log manager that zips local log directories and uploads them through the
 * OSS service, and that reports users to the server. Java and Kotlin callers get one lazily built
 * instance. A server push registered in clearLogs, upload() and uploadLog all lead into uploadLog.
 * uploadLog first runs the TCMediaX upload, then zips the main log directory using a file-name
 * filter chosen by UploadLogType. Every path deletes the temporary zip after upload. Only a
 * successful upload removes TCMediaX sources or flushes xlog.
 */
package com.lanlatix.weparty.log.manager

import android.text.SpannableStringBuilder
import app.common.Result2
import app.log.Logger2
import app.log.XlogInitializer
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.compress
import com.lanlatix.frame.util.deleteRecursively
import com.lanlatix.weparty.App
import com.lanlatix.weparty.log.data.UploadLogType
import com.lanlatix.weparty.storage.file.FilePath
import report.api.ReportApi
import report.model.ReportLogNotify
import report.model.ReportLogReq
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Built by LogManagerFactory on first access and then shared by every caller of getLogManager.
 */
private val logManager by lazy { LogManagerFactory.create<LogManager2>() }

/**
 * Java callers see this accessor as logManagerOf.
 */
@JvmName("logManagerOf")
fun getLogManager(): LogManager2 {
    return logManager
}

class LogManager : LogManager2, CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch, such as a push-triggered upload, from cancelling the
     * other jobs started on this scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext
    /**
     * Resolved lazily, so the network service is asked for ReportApi only when reportLog first
     * runs.
     */
    private val logHttpService: ReportApi by lazy { App.instance.getNetworkService().getService(ReportApi::class.java) }

    /**
     * Push listener for the REPORT_USERLOG uri. A null payload is rejected by isValid, and each
     * valid push starts a full upload whose result is discarded.
     */
    private val reportLogNotify = object : PushListener<ReportLogNotify>() {
        override fun getUri(): String = reportKey

        private val reportKey = "REPORT_USERLOG"

        override fun isValid(data: ReportLogNotify?): Boolean {
            return data != null
        }

        override fun onNotify(data: ReportLogNotify) {
            launch {
                uploadLog(UploadLogType.ALL)
            }
        }
    }

    /**
     * Zips and uploads TCMediaX logs dated within the last five days. It returns early when the
     * path is null, the directory is absent, or no file name contains one of those dates.
     */
    private suspend fun uploadTCMediaXLog() {
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val tcMediaXLogPath = FilePath.tcMediaXLog ?: return@withContext
            val tcMediaXLogDir = File(tcMediaXLogPath)
            if (!tcMediaXLogDir.exists() || !tcMediaXLogDir.isDirectory) return@withContext

            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the dates can
            // match file names.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val dateList = mutableListOf<String>()
            val calendar = Calendar.getInstance()
            // Index 0 is today, and each pass steps back one day, giving five dates from newest to
            // oldest.
            for (i in 0 until 5) {
                val dateStr = dateFormat.format(calendar.time)
                dateList.add(dateStr)
                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }
            // listFiles returns null on an I/O error, and orEmpty turns that into the empty-list
            // early return.
            val files = tcMediaXLogDir.listFiles { file ->
                dateList.any { date ->
                    file.name.contains(date)
                }
            }?.asList().orEmpty()
            if (files.isEmpty()) return@withContext

            val builder = SpannableStringBuilder()
            // Builds an alternation such as (.*D0\.(xlog|txt)$)|...|(.*D4\.(xlog|txt)$), with a
            // '|' only between entries, never trailing.
            dateList.forEachIndexed { index, date ->
                builder.append("(.*")
                builder.append(date)
                builder.append("\\.(xlog|txt)$)")
                if (index < dateList.size - 1) {
                    builder.append("|")
                }
            }
            val formatter = SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH)
            val timestamp = formatter.format(Date())
            val fileName = "${AppVersionHelper.fetchVersionCode()}_${timestamp}_TCMediaX"
            // The zip is named versionCode_yyMMddHHmm_TCMediaX and is written inside the TCMediaX
            // directory itself.
            val zipFile = File(tcMediaXLogDir.absolutePath, "$fileName.zip")
            compress(
                tcMediaXLogDir.absolutePath, zipFile.absolutePath, null, null, builder.toString()
            )
            val file = UploadFile.LocalFile(
                path = zipFile.absolutePath,
                fileType = UploadFile.FileType.LOG,
                fileName = fileName
            )
            val result = App.instance.getOssService().suspendUploadFile(file)
            // On success the zip and the date-matched sources are removed. On failure only the zip
            // goes, so the sources remain for a later attempt.
            if (result is Result2.Success) {
                zipFile.deleteRecursively()
                files.forEach { it.deleteRecursively() }
            } else {
                zipFile.deleteRecursively()
            }
        }
    }
    /**
     * Subscribes reportLogNotify, so later server pushes trigger uploadLog(ALL).
     */
    override fun clearLogs() {
        App.instance.getNetworkService().subscribeNotify(reportLogNotify)
    }

    /**
     * Fire-and-forget; the Result2 of the upload is not observed.
     */
    override fun upload() {
        launch {
            uploadLog(UploadLogType.ALL)
        }
    }

    /**
     * The TCMediaX upload's outcome never affects the returned result. A missing or empty log
     * directory yields Success("") without zipping.
     */
    override suspend fun uploadLog(type: UploadLogType): Result2<String> =
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            Logger2.setEnabled(true)

            // 上传 TCMediaX 日志
            uploadTCMediaXLog()

            val logDir = File(FilePath.logPath)
            if (!logDir.exists() || !logDir.isDirectory || logDir.listFiles().isNullOrEmpty()) {
                Result2.Success("")
            } else {
                val zipDir = File(FilePath.xlogZipPath.toString())
                val filterStr = buildFileNameFilter(type)
                val formatter = SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH)
                val timestamp = formatter.format(Date())
                // Named versionCode_yyMMddHHmm, which is also the fileName given to OSS.
                val fileName = "${AppVersionHelper.fetchVersionCode()}_${timestamp}"
                val zipFile = File(zipDir.absolutePath, "$fileName.zip")
                compress(
                    logDir.absolutePath, zipFile.absolutePath, null, null, filterStr
                )
                val file = UploadFile.LocalFile(
                    path = zipFile.absolutePath,
                    fileType = UploadFile.FileType.LOG,
                    fileName = fileName
                )
                val result = App.instance.getOssService().suspendUploadFile(file)
                // The zip is deleted whatever the outcome. Only a success flushes xlog, and the
                // upload result is returned unchanged.
                zipFile.deleteRecursively()
                when (result) {
                    is Result2.Success -> XlogInitializer.flush()
                    is Result2.Failure -> {}
                }
                result
            }
        }

    override suspend fun reportLog(uid: Long): Result2<Any> {
        // A success payload is replaced by a bare Any(), and a failure is returned as is.
        return when (val result = logHttpService.reportUserLog(ReportLogReq(uid = uid))) {
            is Result2.Success -> {
                Result2.Success(Any())
            }
            is Result2.Failure -> result
        }
    }

    override suspend fun uploadLogFile(fileName: String, str: String): Result2<String> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // The string is encoded with Kotlin's default UTF-8 and sent as a LONG_STRING byte
            // upload with compression on.
            val file = UploadFile.ByteFile(
                bytes = str.toByteArray(),
                fileType = UploadFile.FileType.LONG_STRING,
                fileName = fileName,
                compress = true
            )
            App.instance.getOssService().suspendUploadFile(file)
        }
    }

    /**
     * Returns the regex handed to compress. ALL returns an empty string.
     */
    private fun buildFileNameFilter(type: UploadLogType): String {
        when (type) {
            UploadLogType.ALL -> return ""
            UploadLogType.FIVE_DAY -> {
                // Five dates, today plus the four previous days, each becoming
                // (.*yyyyMMdd\.(xlog|clog)$) joined by '|'.
                val dateList = mutableListOf<Date>()
                val today = Date(System.currentTimeMillis())
                dateList.add(today)
                val calendar = Calendar.getInstance()
                calendar.time = today
                repeat(4) {
                    calendar.add(Calendar.DATE, -1)
                    dateList.add(calendar.time)
                }
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
                val builder = SpannableStringBuilder()
                dateList.forEachIndexed { index, date ->
                    builder.append("(.*")
                    builder.append(dateFormat.format(date))
                    builder.append("\\.(xlog|clog)$)")
                    if (index < dateList.size - 1) {
                        builder.append("|")
                    }
                }
                return builder.toString()
            }
            else -> {
                // Matches log files whose name ends with the last digit of today's date
                val timestamp = System.currentTimeMillis()
                val date = Date(timestamp)
                val formatter = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date)
                // For example, a date ending in 7 gives key "7" and the pattern
                // .*\d[7]\.(xlog|clog)$. That pattern also matches files from days 07, 17 and 27
                // of any month.
                val key = formatter.substring(formatter.length - 1)
                val p = Pattern.compile("[0-9]")
                val keyInt = Integer.decode(key)
                if (p.matcher(key).matches()) {
                    return ".*\\d[$keyInt]\\.(xlog|clog)$"
                }
            }
        }
        // Reached only when the TODAY key is not a single digit.
        return ""
    }
}
