/*
 * Signs a user in, inflates the two bindings RoomTaskComp takes, and builds the comp with a null
 * fourth argument. It then pushes an aladdin bonus message from LocalServer to that user's uid and
 * waits for the coin text to show. awaitNetworkThread runs after build, so the push is sent only
 * once the comp's setup has gone through the network thread.
 */
package com.lanlatix.weparty.room.roomtask

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import databinding.RoomAladdinBinding
import databinding.RoomTaskBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/**
 * The room's aladdin lamp entry, in the program: the server's push that coins went into the user's lamp reaches the
 * room task comp (through the room task manager and view model), which shows the lamp's coins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomTaskCompTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun aladdinBonusPushShowsTheLampsCoins() {
        val account = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Inflated with a null parent and attachToParent false, the bindings are not placed in the
        // activity; the comp only gets their views.
        val aladdin = RoomAladdinBinding.inflate(activity.layoutInflater, null, false)
        val task = RoomTaskBinding.inflate(activity.layoutInflater, null, false)
        RoomTaskComp(activity, aladdin, task, null).build()
        awaitNetworkThread()

        // The payload carries currencyValue 30 and addValue 30; the expected text below formats 30
        // into room_aladdin_coin_bonus.
        LocalServer.push(account.uid, "URI_USER_ADD_ALADDIN_BONUS_NOTIFY", mapOf("currencyValue" to 30, "addValue" to 30))
        idleMainUntil { aladdin.tvAladdinCoin.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, aladdin.tvAladdinCoin.visibility)
        // The expected string is built from the same resource with the argument "30", so the test
        // does not depend on the resource's wording.
        assertEquals(ResourceUtil.getString(R.string.room_aladdin_coin_bonus, "30"), aladdin.tvAladdinCoin.text.toString())
    }
}
