/*
 * Opens MicCharmPKFragment in a room the signed-in user has joined and checks that pressing its
 * action button starts a PK, stored in MicCharmPKCalls.pks under the room id. The room is joined
 * first through the room service's join controller, and the join must succeed before any UI is
 * shown. With extra_can_start true the sheet offers starting; after the click the test waits until
 * close_layout is visible, then checks that the stored PK is running, ends about an hour from now,
 * and that micCharmPKManager's remaining time falls in the same range. tearDown empties pks so no
 * PK carries into the next test.
 */
package com.lanlatix.weparty.game.miccharmpk

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.game.miccharmpk.manager.micCharmPKManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.MicCharmPKCalls
import testsupport.idleMainUntil

/** The mic charm PK sheet of a joined room: start begins a PK of the chosen hours in the room and offers to close it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MicCharmPKFragmentTest {

    @After
    fun tearDown() {
        MicCharmPKCalls.pks.clear()
        StandInSignIn.stop()
    }

    @Test
    fun startBeginsAPkInTheRoom() {
        val me = StandInSignIn.start()
        val room = LocalServer.state.newRoom(me.uid)
        // runBlocking waits for the suspending join to finish before the sheet is built.
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = MicCharmPKFragment()
        sheet.arguments = bundleOf("extra_can_start" to true)
        // Shown as a dialog on a bare FragmentActivity; its view exists only after the show
        // transaction runs, hence the wait that follows.
        sheet.show(activity.supportFragmentManager, "pk")
        idleMainUntil { sheet.view != null }
        sheet.requireView().findViewById<View>(R.id.action_button).performClick()

        idleMainUntil { sheet.requireView().findViewById<View>(R.id.close_layout).visibility == View.VISIBLE }
        val pk = MicCharmPKCalls.pks[room.roomId]
        assertTrue(pk != null && pk.isRunning())
        // the default choice: one hour
        assertTrue(pk!!.endTime - System.currentTimeMillis() in 3_500_000L..3_600_000L)
        assertTrue(sheet.requireView().findViewById<View>(R.id.close_layout).visibility == View.VISIBLE)
        // the manager counts down the hour that is left, not a time built from the server's clock
        idleMainUntil { micCharmPKManager.getRemainingTime() > 0 }
        assertTrue(micCharmPKManager.getRemainingTime() in 3_500_000L..3_600_000L)
    }
}
