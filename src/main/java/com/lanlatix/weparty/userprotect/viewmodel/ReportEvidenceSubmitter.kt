package com.lanlatix.weparty.userprotect.viewmodel

import com.lanlatix.weparty.module.userprotect.data.ReportType

/** Takes the evidence a report step chose (chat items or photo urls) for the report of the given type. */
interface ReportEvidenceSubmitter {
    fun submitEvidences(reportType: ReportType, list: List<String>?)
}
