package com.lanlatix.weparty.roomtask.help.viewmodel

/** The state of the gift record query: the total the gift record page shows. */
data class RecordState(val total: Long)
