/*
 * Joins a room owned by another account and adds the info bar fragment to a plain activity. It
 * clicks the fragment's follow button, then waits until the server's follow table records the
 * signed-in user following the owner.
 */
package com.lanlatix.weparty.room.attr.info

import android.view.View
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The room info bar of a joined room: its follow button follows the room's owner on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomInfoFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun followButtonFollowsTheRoomOwner() {
        val me = StandInSignIn.start()
        val owner = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(owner.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RoomInfoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleMainUntil { fragment.view != null }
        fragment.requireView().findViewById<View>(R.id.follow_button).performClick()

        // The follow table is keyed by the follower's uid and holds the uids he follows; the entry
        // is absent before the first follow, hence the == true.
        idleMainUntil { LocalServer.state.follows[me.uid]?.contains(owner.uid) == true }
        assertTrue(LocalServer.state.follows[me.uid]?.contains(owner.uid) == true)
    }
}
