package com.lanlatix.weparty.room.invite.manager

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * The invite bell in the program: a room's invite pushed by the server (stand-in) becomes the current invite, which
 * the close-room tip then offers (canShowNext) with the inviting room and inviter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class InvitedBellManagerTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun pushedInviteBecomesTheCurrentInvite() {
        val account = StandInSignIn.start()
        val manager = getInvitedBellManager()
        awaitNetworkThread()

        LocalServer.push(
            account.uid, "URI_NEW_ROOM_INVITE_SEND",
            mapOf("roomId" to 7788L, "nickName" to "Lina", "avatar" to "", "validSeconds" to 30L)
        )

        idleMainUntil { manager.currentTip()?.roomId == 7788L }
        assertEquals("Lina", manager.currentTip()?.name)
        assertTrue(manager.canShowNext())
    }
}
