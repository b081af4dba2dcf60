/*
 * Creates two families whose owners have avatar URLs, enters a fresh room by its route and pauses
 * the room's gift effect view so that queued effects stay queued. It reads that view's private
 * pendingEntries map by reflection and broadcasts each family's top-room notice. It then polls the
 * map until two TopFamilyRoomEffect entries show up and compares their names and parent avatars
 * with the owners' URLs.
 */
package com.lanlatix.weparty.room.family

import app.effect.base.BaseEffect
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import java.util.TreeMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * Two families' rooms on top, told inside the global room broadcast (FAMILY_TOP_ROOM): the room's top-family comp,
 * which gets the notices through the family module's service, queues each family's effect with its name and avatars.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TopFamilyRoomEffectCompTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun eachFamilyOnTopQueuesItsEffect() {
        StandInSignIn.start()
        // Each owner's url is set before its family is added; the assertion below expects that url
        // as the effect's parentAvatar, not the cover URL passed here.
        val families = listOf("Lions", "Eagles").map { name ->
            val owner = LocalServer.state.newAccount().apply { url = "https://img.example/$name.png" }
            FamilyCalls.addFamily(name, "https://img.example/$name-cover.png", owner.uid)
        }
        val activity = enterRoomByRoute(LocalServer.state.newRoom(LocalServer.state.newAccount().uid).roomId)
        val chat = { activity.findFragment(ChatRoomFragment::class.java)?.takeIf { it.view != null } }
        idleMainUntil { chat() != null }
        // paused, the effects wait in the queue
        val effects = chat()!!.requireView().findViewById<EffectView>(R.id.gift_effect_view).apply { pause() }
        // The map is the view's own instance, so later reads see entries added after this line; a
        // renamed field makes getDeclaredField throw NoSuchFieldException.
        val queue = EffectView::class.java.getDeclaredField("pendingEntries").apply { isAccessible = true }.get(effects) as TreeMap<*, *>
        awaitNetworkThread()

        families.forEach { FamilyCalls.broadcastTopRoom(it.id) }
        val queued = { queue.values.filterIsInstance<TopFamilyRoomEffect>().map { it.familyInfo } }
        idleMainUntil { queued().size == 2 }
        // The values are compared as sets, so the order in which the TreeMap keeps its entries
        // does not matter.
        assertEquals(setOf("Lions" to "https://img.example/Lions.png", "Eagles" to "https://img.example/Eagles.png"),
            queued().map { it.name to it.parentAvatar }.toSet())
    }
}
