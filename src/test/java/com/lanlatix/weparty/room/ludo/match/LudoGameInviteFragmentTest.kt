package com.lanlatix.weparty.room.ludo.match

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.LudoCalls
import testsupport.idleMainUntil

/** The game's creator invites a room member to a seat: the list offers the others, and the picked one reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LudoGameInviteFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
        LudoCalls.games.clear()
        LudoCalls.invites.clear()
    }

    @Test
    fun invitingAMemberReachesTheServer() {
        val me = StandInSignIn.start().apply { name = "Me" }
        val room = LocalServer.state.newRoom(me.uid)
        LudoCalls.games[room.roomId] = LudoCalls.Game(me.uid, 1, 4, 0)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        val guest = OtherUser().apply { account.name = "Bob" }
        assertEquals(200, guest.call("ROOM_JOIN", "roomId" to room.roomId))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val invite = LudoGameInviteFragment().apply {
            arguments = Bundle().apply { putSerializable("extra_mic_seat_index", MicIndex.MIC_2) }
        }
        invite.show(activity.supportFragmentManager)
        idleMainUntil { invite.view != null }
        val members = invite.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list holds the room's members but me. The client knows a member's name only from its pushes (chat,
        // seats), so Bob, who has only joined, is listed by uid with no name: his is the one row.
        idleMainUntil { members.adapter?.itemCount == 1 && members.getChildAt(0) != null }
        assertEquals(1, members.adapter?.itemCount)
        assertNull(members.rowWithText("Me"))

        // The member list may load again (a join push) and rebuild its rows, unpicked: pick the row as it stands
        // and send in the same turn.
        val finish = invite.requireView().findViewById<android.view.View>(R.id.finish_btn)
        idleMainUntil {
            members.getChildAt(0)?.performClick()
            finish.isEnabled && finish.performClick()
        }
        idleMainUntil { !invite.isAdded }
        assertTrue("send enabled: ${finish.isEnabled}", !invite.isAdded)

        idleMainUntil { LudoCalls.invites[room.roomId]?.get(MicIndex.MIC_2.index) == listOf(guest.uid) }
        assertEquals(listOf(guest.uid), LudoCalls.invites[room.roomId]?.get(MicIndex.MIC_2.index))
    }
}
