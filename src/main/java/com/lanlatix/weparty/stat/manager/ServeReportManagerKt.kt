/*
 * Exposes one lazily created ServeReportManager as the shared service.
 */
@file:JvmName("ServeReportManagerKt")

package com.lanlatix.weparty.stat.manager

val serveReportManager: ServeReportService by lazy {
    ServeReportManager()
}
