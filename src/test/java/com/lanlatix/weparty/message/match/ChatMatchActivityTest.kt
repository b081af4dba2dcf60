package com.lanlatix.weparty.message.match

import android.os.Looper
import android.widget.TextView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.message.sessiondetail.SessionDetailActivity
import com.lanlatix.weparty.message.match.manager.chatMatchManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ChatMatchCalls
import stubs.server.LocalServer
import stubs.server.ProfileCalls
import testsupport.idleMainUntil

/**
 * The match page starts a match on the server as it opens; the poll finds the user the server matched (one waiting
 * for a match) and the page opens the chat with that user and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChatMatchActivityTest {

    @After
    fun tearDown() {
        ChatMatchCalls.used.clear()
        ChatMatchCalls.waiting.clear()
        ChatMatchCalls.results.clear()
        ProfileCalls.tags.clear()
        StandInSignIn.stop()
    }

    @Test
    fun matchesAWaitingUserAndOpensTheChat() {
        val me = StandInSignIn.start()
        ProfileCalls.tags[me.uid] = listOf(mapOf("labelTypeId" to 1, "labelSelected" to listOf(3L)))
        // one waiting user of each gender, both wishing for a woman (the new user is one)
        val waiting = listOf(0, 1).map { g -> LocalServer.state.newAccount().apply { gender = g } }
        waiting.forEachIndexed { i, a -> ChatMatchCalls.waiting[a.uid] = ChatMatchCalls.Waiting(70L + i, wishFemale = true) }
        // the way in (the intent select page) has loaded the match config: its poll interval and time limit
        runBlocking { chatMatchManager.getMatchConfig() }

        val activity = Robolectric.buildActivity(ChatMatchActivity::class.java).setup().get()
        val key = { ChatMatchCalls.results.keys.firstOrNull { it.startsWith("${me.uid}:") } }
        // the page shows its timer once the start's reply is in and the poll is scheduled on the clock
        val time = activity.findViewById<TextView>(R.id.tv_time_text)
        idleMainUntil { key() != null && time.text.isNotEmpty() }
        val partner = ChatMatchCalls.results[key()]!!.first
        assertTrue(partner in waiting.map { it.uid })

        // the clock runs to the poll and past it, but stops short of the match's time limit (30 s): a slow reply
        // must not lose to the limit
        var seconds = 0
        idleMainUntil {
            if (seconds++ < 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            activity.isFinishing
        }
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(SessionDetailActivity::class.java.name, chat.component!!.className)
        assertEquals(partner.toString(), chat.getStringExtra("extra_to_uid"))
        assertTrue(activity.isFinishing)
    }
}
