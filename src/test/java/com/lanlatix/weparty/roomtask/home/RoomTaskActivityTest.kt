/*
 * Seeds RoomTaskCalls with two tasks under key 12 and the user's progress, opens RoomTaskActivity
 * and reads the task names from the laid-out rows. It then taps the first row's take button and
 * waits for the order to flip. After that it checks three things: RoomTaskCalls.taken records task
 * 1 for the user, the moved row has no take button, and one RoomTaskFinishDialog was shown for the
 * task with its single reward.
 */
package com.lanlatix.weparty.roomtask.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishBean
import com.lanlatix.weparty.roomtask.dialog.RoomTaskFinishDialog
import com.lanlatix.weparty.roomtask.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.RoomTaskCalls
import testsupport.idleMainUntil

/**
 * The room task screen shows the user's diary tasks from the server (with the opened aladdin lamp); taking a finished
 * task's reward takes it on the server, the finished-task dialog names the task and its reward, and the task moves to
 * the end of the list without its take button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTaskActivityTest {

    @After
    fun tearDown() {
        RoomTaskCalls.tasks.clear()
        StandInSignIn.stop()
    }

    @Test
    fun showsTheTasksAndTakesAFinishedTasksReward() {
        val account = StandInSignIn.start()
        // Task 1 is given no target and task 2 has target 3; with progress 1 on each, the first
        // row must show a take button and the second must not.
        RoomTaskCalls.tasks[12] = CopyOnWriteArrayList(listOf(RoomTaskCalls.Task(1, "Sit on a mic"), RoomTaskCalls.Task(2, "Send 3 gifts", target = 3)))
        RoomTaskCalls.progress[account.uid] = ConcurrentHashMap(mapOf(1 to 1L, 2 to 1L))
        val activity = Robolectric.buildActivity(RoomTaskActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rv_task)
        // Reads names from the child views, so it reflects what is laid out in screen order; it is
        // a lambda so each call reads again.
        val names = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_task_name).text.toString() } }
        // Two children means both rows are bound and laid out before their names are read.
        idleMainUntil { list.childCount == 2 }
        assertEquals(listOf("Sit on a mic", "Send 3 gifts"), names())
        assertEquals("Daily tasks", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        val take = list.getChildAt(0).findViewById<View>(R.id.tv_take_reward)
        assertEquals(View.VISIBLE, take.visibility)
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.tv_take_reward).visibility)
        take.performClick()

        // Taking the reward moves task 1 after task 2; waiting on the order covers both the server
        // call and the list update.
        idleMainUntil { names() == listOf("Send 3 gifts", "Sit on a mic") }
        assertEquals(listOf("Send 3 gifts", "Sit on a mic"), names())
        assertTrue(RoomTaskCalls.taken[account.uid]!!.contains(1))
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.tv_take_reward).visibility)
        // single fails if no finish dialog, or more than one, was added to the host's fragment
        // manager.
        val finish = activity.supportFragmentManager.fragments.filterIsInstance<RoomTaskFinishDialog>().single()
        // The dialog's view is created after the fragment is added, so the test waits before
        // reading its text.
        idleMainUntil { finish.view != null }
        assertEquals("Sit on a mic", finish.requireView().findViewById<TextView>(R.id.tv_task_desc).text.toString())
        // The reward is read from the dialog's arguments, so this checks what the activity passed
        // in: the bean holds exactly one reward, and its rewardDesc equals the task name.
        val reward = finish.requireArguments().getParcelable<RoomTaskFinishBean>("extra_task_finish_bean")!!.rewards.single()
        assertEquals("Sit on a mic", reward.rewardDesc)
    }
}
