/*
 * Signs in as the owner of a new joined room, makes a second account named Helper an admin through
 * the member controller, then shows GameRoomAdminListFragment. With one admin the count reads
 * Admins 1/5. Clicking kickout on the first row must clear the room's admins in RoomCalls and
 * bring the count to Admins 0/5.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.LocalServer
import stubs.server.RoomCalls
import testsupport.idleMainUntil

/** The owner's game room admin list shows the room's admin; removing him takes the role back on the server and empties the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomAdminListFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun removingAnAdminTakesTheRoleBack() {
        val me = StandInSignIn.start()
        val admin = LocalServer.state.newAccount().apply { name = "Helper" }
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // The admin is added before the list is shown, so the list's first load already has one
        // admin to display.
        assertTrue(runBlocking { getRoomService().memberController().addRoomAdmin(admin.uid) } is Resource.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = GameRoomAdminListFragment()
        list.show(activity.supportFragmentManager)
        idleMainUntil { list.isViewCreated }
        val count = list.requireView().findViewById<TextView>(R.id.tv_admin_num)
        assertEquals("Admins 1/5", count.text.toString())

        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_admins)
        // Measuring at exactly 1080 px wide and at most 1920 px tall, then laying out, gives the
        // RecyclerView bounds so that it binds rows. Without that,
        // findViewHolderForAdapterPosition(0) can return null and the !! throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.kickout).performClick()

        idleMainUntil { count.text.toString() == "Admins 0/5" }
        // The room's admins in RoomCalls are compared with an empty list of uids, meaning the role
        // was taken back on that side and not only in the count text.
        assertEquals(emptyList<Long>(), RoomCalls.adminsOf(room.roomId))
        assertEquals("Admins 0/5", count.text.toString())
    }
}
