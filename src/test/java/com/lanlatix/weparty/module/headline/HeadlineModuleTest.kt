package com.lanlatix.weparty.module.headline

import androidx.fragment.app.FragmentActivity
import app.room.model.GlobalRoomBroadcastNotify
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.headline.manager.HeadlineModuleService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.HeadlineCalls
import stubs.server.LocalServer
import testsupport.awaitNetworkThread
import testsupport.idleMainUntil

/** HeadlineModule loads the headline part's service (HeadlineModuleService): the server's global room broadcasts reach it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HeadlineModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun anotherUsersLevelUpBroadcastReachesTheRoomsObserver() {
        // Both accounts are needed because the broadcast below is sent with other's uid first and
        // me's uid second.
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount()
        assertTrue(HeadlineModule.instance is HeadlineModuleService)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val seen = mutableListOf<GlobalRoomBroadcastNotify>()
        // The observer is bound to the activity's lifecycle, and setup() has already resumed the
        // activity, so values posted to the live data reach it at once; the !! fails the test if
        // no operation is given.
        HeadlineModule.observeHeadlineOp(activity)!!.getLiveData().observe(activity) { seen += it }
        // Lets work queued on the network thread finish before the broadcast is sent.
        awaitNetworkThread()

        HeadlineCalls.broadcastLevelUp(other.uid, me.uid, 9)
        // The result of idleMainUntil is asserted, so a broadcast that never arrives fails here;
        // single() below also fails if the notify was delivered twice.
        assertTrue(idleMainUntil { seen.isNotEmpty() })
        assertEquals(9, seen.single().levelUpOtherNotify?.level)
    }
}
