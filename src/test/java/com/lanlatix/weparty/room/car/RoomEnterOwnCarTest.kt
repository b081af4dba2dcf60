/*
 * Gives the signed-in user a car that is bought and set in use with buysAndUsesCar, a helper
 * shared with RoomEnterWelcomeTest. It starts MainActivity and waits until the home fragment's
 * view exists. Only then does it enter a room owned by another user, and it polls until an
 * animation runs on ChatRoomFragment's car effect view. tearDown removes good 72 from the shared
 * store list.
 */
package com.lanlatix.weparty.room.car

import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.animView
import com.lanlatix.weparty.room.chatroom.ChatRoomFragment
import com.lanlatix.weparty.room.enterRoomByRoute
import com.lanlatix.weparty.room.findFragment
import com.lanlatix.weparty.storage.AppPref
import com.lanlatix.weparty.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.StoreCalls
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The signed-in user, with a car in use, opens the home (whose start has the enter-effect manager listen) and enters
 * another user's room: his own entry push, which arrives before the room screen opens, plays his car there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomEnterOwnCarTest {

    @After
    fun tearDown() {
        StoreCalls.goods.removeIf { it.id == 72L }
        StandInSignIn.stop()
    }

    @Test
    fun ownEntryPlaysOwnCar() {
        // The signed-in account is wrapped as an OtherUser, so the store helper's server calls act
        // as this user.
        val me = OtherUser(StandInSignIn.start())
        AppPref.needRegister = false
        // Uses good id 72, apart from the 71 in RoomEnterWelcomeTest, so each tearDown removes
        // only its own good.
        me.buysAndUsesCar(72)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleMainUntil returns whether the condition was met, so a timeout fails at this assert.
        assertTrue(idleMainUntil { main.findFragment(HomeFragment::class.java)?.view != null })

        // The room's owner is a fresh user, so the signed-in user enters as a visitor.
        val activity = enterRoomByRoute(LocalServer.state.newRoom(OtherUser().uid).roomId)
        val car = activity.findFragment(ChatRoomFragment::class.java)!!.requireView().findViewById<EffectView>(R.id.car_effect_view)
        // isRunning() == true treats a missing anim view as not yet playing, and keeps the loop
        // going.
        assertTrue(runMainTasksUntil { car.animView()?.isRunning() == true })
    }
}
