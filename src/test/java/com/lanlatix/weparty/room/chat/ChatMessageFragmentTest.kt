package com.lanlatix.weparty.room.chat

import android.content.Intent
import app.chat.message2.Message2
import app.chat.message2.TextMsgContent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GiftCalls
import stubs.server.LocalServer
import stubs.server.PartyCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The room screen's chat shows each kind of message the room gets in its own row: a text sent to the room (the
 * server hands it back as TEXT_BROADCAST), the party activity running in the room (party/room_activity_status) and a
 * gift another user sends in the room (gift/send, handed on as a send_gift chat message).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatMessageFragmentTest {

    private var owner = 0L

    @After
    fun tearDown() {
        PartyCalls.end(owner)
        GiftCalls.sends.clear()
        StandInSignIn.stop()
    }

    @Test
    fun chatShowsTextAndPartyActivityRows() {
        owner = StandInSignIn.start().uid
        val room = LocalServer.state.newRoom(owner)
        val config = mapOf(
            "activityType" to 1, "activityStartupTime" to 0L, "activityDuration" to 3600L, "activityCover" to "",
            "description" to "", "topic" to "Friday party", "banner" to "", "notifyFans" to false
        )
        PartyCalls.start(owner, mapOf(
            "activityId" to 42L, "configInfo" to config, "creatorId" to 1L, "creatorUid" to owner,
            "creatorNickName" to "host", "creatorImgUrl" to "", "creatorGender" to 0, "numSubscribed" to 0L,
            "relatedRoomId" to room.roomId, "roomOnline" to 0L, "leftSeconds" to 600L, "subscribed" to false,
            "activityStatus" to 1
        ))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        var chat: ChatMessageFragment? = null
        idleMainUntil { findChat(activity.supportFragmentManager.fragments)?.also { chat = it }?.view != null }
        val list = chat!!.requireView().findViewById<RecyclerView>(R.id.rv_chat_message)

        // the party activity running in the room (loaded as the room opens)
        idleMainUntil { row(list, R.id.tv_topic) { it == "Friday party" } != null }
        assertNotNull(row(list, R.id.tv_topic) { it == "Friday party" })

        // a text sent by the chat's view model (as the input dialog sends it)
        ViewModelProvider(chat!!, RoomViewModelFactory())[ChatMessageViewModel::class.java]
            .sendChatMessage(Message2.of(MessageType.TEXT, TextMsgContent("hello room")))
        idleMainUntil { row(list, R.id.msg) { it == "hello room" } != null }
        assertNotNull(row(list, R.id.msg) { it == "hello room" })

        // a gift another user sends the owner: its row, with the send-back button of a gift to me
        val sender = OtherUser()
        assertEquals(200, sender.call("ROOM_JOIN", "roomId" to room.roomId))
        WalletCalls.credit(sender.uid, 0, 30)
        assertEquals(200, sender.call("gift/send", "roomId" to room.roomId, "giftId" to 2L, "giftCount" to 3, "uid" to listOf(owner)))
        idleMainUntil { row(list, R.id.tv_count) { it == "x3" } != null }
        assertEquals(View.VISIBLE, row(list, R.id.tv_count) { it == "x3" }!!.rootView.findViewById<View>(R.id.iv_send_back).visibility)
    }

    private fun findChat(fragments: List<Fragment>): ChatMessageFragment? = fragments.firstNotNullOfOrNull {
        it as? ChatMessageFragment ?: if (it.isAdded) findChat(it.childFragmentManager.fragments) else null
    }

    /** The text view [id] of a row of the list (made and bound by its adapter) whose text matches. */
    private fun row(list: RecyclerView, id: Int, match: (String) -> Boolean): TextView? {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).firstNotNullOfOrNull { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(id)?.takeIf { match(it.text.toString()) }
        }
    }
}
