package com.lanlatix.weparty.log.manager

import com.lanlatix.weparty.log.data.UploadLogType
import app.common.Result2

interface LogManager2 {
    /**
     * 上报日志信息
     */
    suspend fun reportLog(uid: Long): Result2<Any>

    /**
     * 上传log文件
     */
    suspend fun uploadLog(logFileType: UploadLogType): Result2<String>

    /**
     * Unlike uploadLog, the caller picks the file by path and supplies its id.
     */
    suspend fun uploadLogFile(id: String, filePath: String): Result2<String>

    /**
     * 清除所有日志
     */
    fun clearLogs()

    /**
     * Sends all the logs (as uploadLog does), in the background.
     */
    fun upload()
}
