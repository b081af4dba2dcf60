/*
 * Exposes one lazily created NewUserInMicMonitor, shared by every caller as a TaskMonitor.
 */
@file:JvmName("NewUserInMicMonitorKt")

package com.lanlatix.weparty.room.roomtask.taskmonitor.monitor

private val newUserInMicMonitor: Lazy<NewUserInMicMonitor> = lazy {
    NewUserInMicMonitor()
}

fun getNewUserInMicMonitor(): TaskMonitor {
    return newUserInMicMonitor.value
}
