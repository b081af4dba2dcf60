package com.lanlatix.weparty.room.roomtask.taskmonitor.monitor

/**
 * One condition of the owner's room task that is watched while the room is open (TaskMonitorManager runs them):
 * start begins watching, stop ends it; a monitor that checks on a timer does its action while it has enough users.
 */
interface TaskMonitor {
    fun getMonitorName(): String

    fun start()

    fun stop()

    fun doAction() {}

    fun hasEnoughUsers(): Boolean = false

    fun onNotEnoughUsers() {}
}
