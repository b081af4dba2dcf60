package com.lanlatix.weparty.roomtask.manager

import com.lanlatix.weparty.module.roomtask.data.TaskInfo
import app.util.collect.ObserverList

/**
 * Each call returns a new empty list, so callers must keep the returned reference.
 */
internal fun createTaskInfoListCache(): ObserverList<TaskInfo> {
    return ObserverList()
}
