package taskmonitor

import com.lanlatix.weparty.room.roomtask.taskmonitor.monitor.TaskMonitor

/** The room task monitors of the room screen: each is added once and started together. */
object TaskMonitorManager {
    private val monitors = LinkedHashMap<String, TaskMonitor>()

    /** A monitor of the same name replaces nothing: the first one added stays. */
    fun addMonitor(monitor: TaskMonitor) {
        synchronized(monitors) {
            monitors.putIfAbsent(monitor.getMonitorName(), monitor)
        }
    }

    fun start() {
        val list = synchronized(monitors) { monitors.values.toList() }
        list.forEach { it.start() }
    }
}
