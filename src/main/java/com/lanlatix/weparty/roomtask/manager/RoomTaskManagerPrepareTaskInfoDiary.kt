package com.lanlatix.weparty.roomtask.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 日记任务信息
 */
private fun CoroutineScope.diaryRoomTaskDef(manager: RoomTaskManager) =
    async { manager.fetchDiaryRoomTask() }
