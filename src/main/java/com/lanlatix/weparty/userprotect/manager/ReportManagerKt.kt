/*
 * Exposes one report manager instance, created lazily on first access.
 */
package com.lanlatix.weparty.userprotect.manager

val reportManager: IReportManager by lazy { ReportManager() }
