package com.lanlatix.weparty.message.sessiondetail

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import stubs.server.MessageCalls
import testsupport.idleMainUntil

/**
 * The chat with another user shows what that user sent before it opened (the session from the server's list, its
 * history in order) and a message pushed while it is open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PeerMessagesTest {

    @After
    fun tearDown() {
        MessageCalls.sessions.clear()
        StandInSignIn.stop()
    }

    /**
     * Builds a message body with type 0 and the given text, the shape MessageCalls.say takes here
     * for plain texts.
     */
    private fun text(s: String) = JsonObject().apply { addProperty("type", 0); addProperty("text", s) }

    @Test
    fun showsThePeersMessagesAndOnePushedWhileOpen() {
        val me = StandInSignIn.start().uid
        val peer = LocalServer.state.newAccount().uid
        MessageCalls.say(peer, me, text("one"))
        MessageCalls.say(peer, me, text("two"))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The extras carry the peer's uid and scene 3, the same route and extras
        // SessionDetailActivityTest uses.
        Router.build(host, "/session_list").putLongExtra("extra_to_uid", peer).putIntExtra("extra_from_scene", 3).navigate()
        val activity = Robolectric.buildActivity(SessionDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_message)
        // Robolectric does not lay views out by itself, so each read measures and lays out the
        // list at 1080 by 4000 first. Only laid-out children exist, so that height must fit every
        // message. mapNotNull drops children with no tv_msg_content.
        val shown = {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_msg_content)?.text?.toString() }
        }
        // History loads asynchronously; the wait ends only when both texts are shown in this
        // order.
        idleMainUntil { shown() == listOf("one", "two") }
        assertEquals(listOf("one", "two"), shown())

        MessageCalls.say(peer, me, text("three"))
        // The wait is only for a third row; the assertion after it checks that the pushed text
        // comes last.
        idleMainUntil { shown().size == 3 }
        assertEquals(listOf("one", "two", "three"), shown())
    }
}
