/*
 * Shows RoomTaskFinishDialog twice on one host. The first time it gets a RoomTaskFinishBean under
 * extra_task_finish_bean, and the test checks the description text and the reward list's item
 * count. The second time it gets no arguments, and the test checks that no fragment with its tag
 * is left. Each show is followed by idling the main looper, so the first dialog's view gets built
 * and the second dialog's removal gets run.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishBean
import com.lanlatix.weparty.module.roomtask.data.RoomTaskFinishRewardItem
import com.lanlatix.weparty.roomtask.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The finished-task dialog shows the task it is given and each of its rewards; without a task it closes at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTaskFinishDialogTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun showsTheFinishedTaskAndItsRewards_andClosesWithoutOne() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The bean holds a description and two reward items, so the reward adapter should report
        // 2.
        val bean = RoomTaskFinishBean(
            "Stay on the mic for 10 minutes",
            listOf(RoomTaskFinishRewardItem("", "x20", "Coins"), RoomTaskFinishRewardItem("", "3 days", "Frame"))
        )
        // putParcelable needs RoomTaskFinishBean to be Parcelable; the dialog reads it back under
        // the same key.
        val dialog = RoomTaskFinishDialog().apply { arguments = Bundle().apply { putParcelable("extra_task_finish_bean", bean) } }
        dialog.show(host.supportFragmentManager, "finish")
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals("Stay on the mic for 10 minutes", root.findViewById<TextView>(R.id.tv_task_desc).text.toString())
        val rewards = root.findViewById<RecyclerView>(R.id.rv_rewards)
        assertEquals(2, rewards.adapter!!.itemCount)

        val empty = RoomTaskFinishDialog()
        empty.show(host.supportFragmentManager, "empty")
        shadowOf(Looper.getMainLooper()).idle()
        // findFragmentByTag returns null once the dialog has closed itself and its removal has run
        // during the idle above.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("empty"))
    }
}
