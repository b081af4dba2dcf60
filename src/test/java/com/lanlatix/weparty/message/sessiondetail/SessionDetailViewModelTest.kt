package com.lanlatix.weparty.message.sessiondetail

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.message.data.MessageType
import com.lanlatix.weparty.message.sessiondetail.viewmodel.SessionDetailViewModel
import com.lanlatix.weparty.message.viewmodel.MessageViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.MessageCalls
import testsupport.idleMainUntil

/** The one-to-one session's view model, as the session page makes it: a text sent to another user is held by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SessionDetailViewModelTest {

    @After
    fun tearDown() {
        MessageCalls.sessions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsATextToThePeer() {
        val me = StandInSignIn.start().uid
        val peer = LocalServer.state.newAccount().uid
        // The factory builds the model outside any activity, so no view or lifecycle is involved.
        val viewModel = MessageViewModelFactory().create(SessionDetailViewModel::class.java)

        // Called before sending because sendMessage's arguments carry no uid; the peer comes from
        // this load.
        viewModel.loadLocalAndNewMessages(peer)
        viewModel.sendMessage("hello", 0, MessageType.TEXT)
        idleMainUntil { viewModel.getLiveMessagesResult().value != null }

        val held = MessageCalls.sessions[MessageCalls.sessionId(me, peer)]!!.single()
        assertEquals(me, held.fromUid)
        assertEquals("hello", held.content.get("text").asString)
        // The sent text must also reach the live list, whose items expose their text as
        // content.text.
        idleMainUntil { viewModel.getLiveMessages().value.orEmpty().any { it.content?.text == "hello" } }
    }
}
