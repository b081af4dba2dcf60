/*
 * Joins a room the user owns and shows GameRoomDetailInfoFragment.newInstance(true). The panel
 * must have two tabs, with the first titled with the room_setting string, and must open its pager
 * on item 1. The wait then looks through the panel's child fragments for a
 * GameRoomOnlineUserFragment whose member_count text is the room_online_member_count string
 * formatted for 1.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.common.Result2
import com.google.android.material.tabs.TabLayout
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
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The owner's game room panel has the settings and online pages; opened on the online page, it shows the server's count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameRoomDetailInfoFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun opensOnTheOnlinePage() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pager index asserted below for this argument is 1, the second of the two tabs.
        val panel = GameRoomDetailInfoFragment.newInstance(true)
        panel.show(activity.supportFragmentManager)
        idleMainUntil { panel.view != null }
        val tabs = panel.requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(2, tabs.tabCount)
        // The first tab's title is read from a text_view inside its custom view, so a tab without
        // a custom view fails at the !!.
        assertEquals(activity.getString(R.string.room_setting), tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.text_view).text.toString())
        assertEquals(1, panel.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem)

        // Built from the string resource with count 1, since only the signed-in user has joined. A
        // change to the resource's wording therefore does not break the comparison.
        val one = activity.getString(R.string.room_online_member_count, 1)
        idleMainUntil { panel.childFragmentManager.fragments.any { it is GameRoomOnlineUserFragment && it.view?.findViewById<TextView>(R.id.member_count)?.text?.toString() == one } }
        assertTrue(panel.childFragmentManager.fragments.any { it is GameRoomOnlineUserFragment })
    }
}
