/*
 * Checks that two events set off by the program's own calls reach the room's headline runway.
 * After signing in and entering another account's room through the /room route, the test credits
 * the user's wallet and calls the red packet manager's fetchRedPacketPage. It then waits for
 * RedPacketGlobalHeadline to show the user's name as sender. Next it sets the user's experience to
 * the start of level 10 and calls LevelViewModel.levelUpOther for another account, waiting for
 * LevelUpOtherGlobalHeadline's content to name that account. The generic find walks the view tree
 * for each headline class, and tearDown clears RedPacketCalls' packets and signs out.
 */
package com.lanlatix.weparty.headline.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.redpacket.manager.getRedPacketManager
import com.lanlatix.weparty.headline.view.LevelUpOtherGlobalHeadline
import com.lanlatix.weparty.headline.view.RedPacketGlobalHeadline
import com.lanlatix.weparty.level.viewmodel.LevelViewModel
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.data.EnterRoomInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import stubs.server.LocalServer
import stubs.server.RedPacketCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The room's headline runway shows what the program's own calls set off anywhere: a red packet sent in a room and a
 * user's level raised by another, each in its own headline.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HeadlineRunwayTest {

    @After
    fun tearDown() {
        // Packets made in this test live in a static list; it is cleared so the next test does not
        // see them.
        RedPacketCalls.packets.clear()
        StandInSignIn.stop()
    }

    @Test
    fun runway_showsARedPacketAndALevelUp() {
        val me = StandInSignIn.start()
        // The name set here is the one the red packet headline must show as sender.
        LocalServer.state.accounts[me.uid]!!.name = "Host"
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        val activity = Robolectric.buildActivity(RoomActivity::class.java, started).setup().get()
        val runway = {
            activity.supportFragmentManager.fragments.filterIsInstance<ChatRoomFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<HeadlineFragment>()?.firstOrNull()?.view
        }
        idleMainUntil { runway() != null }

        // The credit comes before the red packet call, so the user's balance on wallet 0 is 1000
        // rather than zero when it runs.
        WalletCalls.credit(me.uid, 0, 1000)
        runBlocking { getRedPacketManager().fetchRedPacketPage(room.roomId, 100, 5) }
        val packet = { runway()?.let { find(it, RedPacketGlobalHeadline::class.java) }?.findViewById<TextView>(R.id.tv_sender_name)?.text?.toString() }
        runMainTasksUntil { packet() == "Host" }
        assertEquals("Host", packet())

        val other = LocalServer.state.newAccount().apply { name = "Friend" }
        LevelCalls.exp[me.uid] = LevelCalls.levelStart(10)
        // The observer does nothing with the values; it only keeps the returned LiveData active so
        // the level-up call is made.
        LevelViewModel().levelUpOther(other.uid, 1L).observeForever {}
        val levelUp = { runway()?.let { find(it, LevelUpOtherGlobalHeadline::class.java) }?.findViewById<TextView>(R.id.tv_content)?.text?.toString() }
        runMainTasksUntil { levelUp()?.contains("Friend") == true }
        assertEquals(" raised [otherAvatar] Friend to LV5", levelUp())
    }

    /**
     * Generic depth-first search. It returns the first view in child order that is an instance of
     * type, cast to it, or null when none is found. The same walk serves both
     * RedPacketGlobalHeadline and LevelUpOtherGlobalHeadline.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }
}
