/*
 * Checks that RoomModule reports no room id before any room is entered, and reports the entered
 * room's id and the CHAT type once the /room route has been navigated to. A room owned by a new
 * account is created on the local server. The route is built from a bare FragmentActivity with an
 * EnterRoomInfo extra, and the test polls until that host has started an activity.
 */
package com.lanlatix.weparty.module.room

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.room.sdk.data.RoomType
import com.lanlatix.weparty.room.RoomServiceImpl
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** RoomModule loads the room part's service (RoomServiceImpl): inside a joined room it answers that room's id and type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun insideAJoinedRoomTheModuleAnswersItsIdAndType() {
        StandInSignIn.start()
        val room = LocalServer.state.newRoom(LocalServer.state.newAccount().uid)
        assertTrue(RoomModule.service is RoomServiceImpl)
        // Null before navigation, so the matching id asserted later comes from this entry and not
        // from leftover state.
        assertNull(RoomModule.getCurrentRoomId())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(room.roomId, "test")).navigate()
        var started: Intent? = null
        // Robolectric only records the started intent and does not run the activity, so the id and
        // type asserted below are already set on the entry path before any room screen would run.
        idleMainUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(room.roomId, RoomModule.getCurrentRoomId())
        assertEquals(RoomType.CHAT, RoomModule.getRoomType())
    }
}
