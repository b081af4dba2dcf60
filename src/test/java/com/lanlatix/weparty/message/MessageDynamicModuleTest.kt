package com.lanlatix.weparty.message

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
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
import stubs.server.MessageCalls
import testsupport.idleMainUntil

/** MessageDynamicModule loads MessageServiceImpl: its message view model hands the report the chat between two users. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MessageDynamicModuleTest {

    @After
    fun tearDown() {
        MessageCalls.sessions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun handsOutTheMessageAndMatchViewModels() {
        val me = StandInSignIn.start().uid
        val peer = LocalServer.state.newAccount().uid
        // Seeds one message from the peer to the signed-in user whose content carries type 0 and
        // the text hi.
        MessageCalls.say(peer, me, JsonObject().apply { addProperty("type", 0); addProperty("text", "hi") })
        assertTrue(MessageDynamicModule.instance is MessageServiceImpl)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(MessageDynamicModule.instance.obtainChatMatchViewModel(host) is ChatMatchViewModel)
        val chat = MessageDynamicModule.instance.getMessageViewModel(host)!!.getChatMessages(listOf(me, peer))
        // An empty observer tied to the host makes the LiveData active, so its value can be
        // awaited.
        chat.observe(host) {}
        idleMainUntil { chat.value != null }
        // A non-success resource fails the cast, and content is read nullably, so a message
        // without content would show as null.
        val texts = (chat.value as Resource.Success).data.msgList.map { it.content?.text }
        assertEquals(listOf("hi"), texts)
    }
}
