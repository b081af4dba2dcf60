package com.lanlatix.weparty.message.common.giftnotice

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import stubs.server.MessageCalls
import testsupport.idleMainUntil

/**
 * The gift notice list shows the user's gift notices from the server, newest first, and marks the ones shown read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GiftNoticeMessageActivityTest {

    @After
    fun tearDown() {
        MessageCalls.messages.clear()
        StandInSignIn.stop()
    }

    /**
     * Builds a notice's JSON content; only the sender name and count differ between notices, and
     * they appear as the row's name and its x count.
     */
    private fun content(name: String, num: Int) =
        """{"avatar":"","goodsId":3,"goodsImg":"","uid":7,"lamaId":0,"name":"$name","num":$num}"""

    @Test
    fun showsTheNoticesAndMarksThemRead() {
        val me = StandInSignIn.start()
        MessageCalls.send(me.uid, 1, "Sent you a rose", content("Ann", 2))
        // Sent second, so this is the newer notice and is expected at the top of the list.
        MessageCalls.send(me.uid, 1, "Sent you a car", content("Bob", 1))

        val activity = Robolectric.buildActivity(GiftNoticeMessageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // Laying out the list creates the view holder for position 0, which is read next.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bob", first.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Sent you a car", first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("x1", first.findViewById<TextView>(R.id.num).text.toString())

        // Marking as read happens after the list loads, so it is awaited until every stored
        // message has status 1.
        idleMainUntil { MessageCalls.messagesOf(me.uid).all { it.status == 1 } }
        // Both notices were on screen, so both must end with status 1.
        assertEquals(listOf(1, 1), MessageCalls.messagesOf(me.uid).map { it.status })
    }
}
