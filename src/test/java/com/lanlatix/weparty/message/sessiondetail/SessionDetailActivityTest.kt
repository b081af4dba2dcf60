package com.lanlatix.weparty.message.sessiondetail

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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

/** /session_list (the profile's chat button) opens the chat with the user; a text sent there is held and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SessionDetailActivityTest {

    @After
    fun tearDown() {
        MessageCalls.sessions.clear()
        StandInSignIn.stop()
    }

    @Test
    fun sendsATextAndShowsIt() {
        val me = StandInSignIn.start().uid
        val peer = LocalServer.state.newAccount().uid

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/session_list").putLongExtra("extra_to_uid", peer).putIntExtra("extra_from_scene", 3).navigate()
        val intent = shadowOf(host).nextStartedActivity
        // The route is checked to reach SessionDetailActivity before its intent is used to build
        // the activity.
        assertEquals(SessionDetailActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SessionDetailActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_input).setText("hello")
        activity.findViewById<TextView>(R.id.tv_send).performClick()

        val list = activity.findViewById<RecyclerView>(R.id.rv_message)
        // The list is measured and laid out before each read because Robolectric does not do it;
        // one short message fits well within 2000 pixels.
        val shown = {
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_msg_content)?.text?.toString() }
        }
        // The wait looks only for "hello", but the next assertion requires it to be the only row,
        // so a fresh peer must show nothing else.
        idleMainUntil { "hello" in shown() }
        assertEquals(listOf("hello"), shown())
        // sessionId(me, peer) names the pair's session; single() fails if the send was stored zero
        // times or more than once.
        val held = MessageCalls.sessions[MessageCalls.sessionId(me, peer)]!!.single()
        assertEquals(me, held.fromUid)
        assertEquals("hello", held.content.get("text").asString)
    }
}
