/*
 * Supplies the app, user, device and room settings that StatEvent reads for each report, along
 * with an HTTP client, a session id and a callback that receives StatClientError values.
 */
package com.lanlatix.frame.statistics

import android.content.Context
import okhttp3.OkHttpClient

interface ReportConfig {
    fun getReportTypes(): List<ReportType>
    fun getContext(): Context
    fun getAppName(): String
    fun getAppChannel(): String
    fun getUid(): Long
    fun getLanguageCode(): String
    fun getCountryCode(): String
    fun getRegion(): String
    fun getDeviceId(): String
    fun getRoomId(): Long?
    fun getRoomType(): Int?
    val httpClient: OkHttpClient
    fun reportError(error: StatClientError)
    fun isOrganicInstall(): Boolean
    val sessionId: String
}
