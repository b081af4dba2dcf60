package com.lanlatix.weparty.room.brilelio

import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.brilelio.BrileLioInviteDialog
import com.lanlatix.weparty.module.brilelio.BrileLioModule
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import stubs.server.GuardTreasureCalls
import stubs.server.LocalServer
import stubs.server.TreasureCalls
import testsupport.idleMainUntil

/** A couple in the room invites the user to guard a treasure: the invite card pops, and Accept answers the invite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioInviteAcceptTest {

    @After
    fun tearDown() {
        ConfigCalls.globalConfigs.clear()
        GuardTreasureCalls.relations.clear()
        GuardTreasureCalls.todays.clear()
        TreasureCalls.replies.clear()
        StandInSignIn.stop()
    }

    @Test
    fun inviteCardPops_acceptAnswersTheInvite() {
        // The signed-in user is the one invited; the partner below is a separate account.
        val me = StandInSignIn.start()
        // version 0: the feature's least app version; the manifest names no versionCode, so the app's is 0
        ConfigCalls.globalConfigs[31] = listOf("""{"version":0,"levelLimit":0,"show":true,"bannerConfig":{},
            "levelConfig":[{"level":1,"name":{"en":"Gold"},"closeUrl":"","openUrl":"","dynamicUrl":""}]}""")
        // The partner acts through raw server calls rather than through the app.
        val partner = OtherUser()
        GuardTreasureCalls.relate(me.uid, partner.uid, couple = true)
        // The partner's treasure for today has id 42, the id that the invite and the expected
        // reply both use.
        GuardTreasureCalls.todays[partner.uid] = GuardTreasureCalls.Treasure(42L, 1, 0, 3600L, 600L, mapOf(1L to 5))
        // The room belongs to the partner, so the user enters it as a visitor.
        val room = LocalServer.state.newRoom(partner.uid)
        BrileLioModule.init() // as the home's start does: the treasure manager hears the invites from then on
        val activity = enterRoomByRoute(room.roomId)
        // The partner joins the room first, so the invite comes from someone already in it.
        assertEquals(200, partner.call("ROOM_JOIN", "roomId" to room.roomId))

        // The invite names treasure 42 and the signed-in user as the other party.
        assertEquals(200, partner.call("guard_treasure/invite", "id" to 42L, "otherUid" to me.uid))
        // A lambda, so the dialog is looked up again on each poll. A dialog found before its
        // brileLio data is set counts as not there yet.
        val card = { activity.findFragment(BrileLioInviteDialog::class.java)?.takeIf { it.brileLio != null } }
        // Waits until the card's view exists, so requireView below does not throw.
        idleMainUntil { card()?.view != null }
        card()!!.requireView().findViewById<TextView>(R.id.tv_invite_accept).performClick()

        idleMainUntil { TreasureCalls.replies.isNotEmpty() }
        // single() also fails if the click sent no reply or more than one.
        val reply = TreasureCalls.replies.single()
        // Compares the three fields at once: treasure 42, the partner as inviter, and ACCEPT as
        // status.
        assertEquals(Triple(42L, partner.uid, TreasureCalls.ACCEPT), Triple(reply.boxId, reply.inviter, reply.status))
    }
}
