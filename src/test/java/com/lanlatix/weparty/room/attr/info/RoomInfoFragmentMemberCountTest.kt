/*
 * Joins a room owned by another account through the room service and waits until the member
 * controller counts one member. Only then does it add the info bar fragment to a plain activity
 * and read its member count label.
 */
package com.lanlatix.weparty.room.attr.info

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The room info bar of a joined room shows the count of members online beside the room id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomInfoFragmentMemberCountTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun memberCountShowsTheMembersOnline() {
        StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        // The owner's account never joins, so the signed-in user is the only member.
        val room = LocalServer.state.newRoom(owner.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // the join's online info: the user alone in the room
        idleMainUntil { getRoomService().memberController().getMemberCount() == 1L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RoomInfoFragment()
        // commitNow adds the fragment at once, with no pending transaction left.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleMainUntil { fragment.view != null }

        // The label shows the count the controller already held before the fragment was added.
        assertEquals("1", fragment.requireView().findViewById<TextView>(R.id.member_count).text.toString())
    }
}
