/*
 * Bundles the app ID, an Android Context and the log file path.
 */
package app.rtc

import android.content.Context

data class RtcConfig(
    val appId: String,
    val context: Context,
    /** 日志文件路径 */
    val logPath: String
)
