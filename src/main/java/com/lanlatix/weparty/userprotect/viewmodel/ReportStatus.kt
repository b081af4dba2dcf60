package com.lanlatix.weparty.userprotect.viewmodel

/** Whether the report dialog offers asking the officials for help, and how many of the user's help requests are used. */
data class ReportStatus(val isHelpAvailable: Boolean, val count: Int, val max: Int)
