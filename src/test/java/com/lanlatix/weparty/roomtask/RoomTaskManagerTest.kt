package com.lanlatix.weparty.roomtask

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.roomtask.manager.getRoomTaskManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.RoomTaskCalls

/**
 * The room owner's task entry data, in the program: the room task manager asks the server (stand-in) which task
 * kinds are open and the new owner's tasks; the entry shows the task kind (1: the room tasks) and the finished task
 * whose reward waits before the one in progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTaskManagerTest {

    @After
    fun tearDown() {
        RoomTaskCalls.tasks.clear()
        RoomTaskCalls.progress.clear()
        StandInSignIn.stop()
    }

    @Test
    fun roomTaskEntryShowsTheNewOwnersFinishedTaskFirst() {
        val account = StandInSignIn.start()
        RoomTaskCalls.tasks[11] = CopyOnWriteArrayList(
            listOf(RoomTaskCalls.Task(1, "open the mic", target = 3), RoomTaskCalls.Task(2, "invite a friend"))
        )
        RoomTaskCalls.progress[account.uid] = ConcurrentHashMap(mapOf(2 to 1L))

        val manager = getRoomTaskManager()
        val current = runBlocking {
            manager.prepareTaskInfo(false)
            manager.getCurrentTaskInfo()
        }

        assertEquals(1, manager.getRoomTaskState())
        assertEquals(1, manager.getTaskType())
        assertEquals(2, current?.taskId)
        assertEquals(1, current?.taskStatus)
    }
}
