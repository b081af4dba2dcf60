/*
 * Checks, through a full MainActivity start, that RankModule's service is RankServiceImpl and that
 * the popular room list's first StoreTabBinding shows the server's rank tops. The test first seeds
 * the local server with a sender, a room owner and one contribution of 500 from the sender into
 * the owner's room, and sets the rank style global config. It then polls the room list view
 * model's items until the first group's first list is non-empty. StandInSignIn.start and stop
 * bracket the test, so the sign-in does not carry into other tests.
 */
package com.lanlatix.weparty.module.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.rank.RankServiceImpl
import com.lanlatix.weparty.room.roomlist.StoreTabBinding
import com.lanlatix.weparty.room.roomlist.popular.PopularRoomListFragment
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.storage.AppPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import stubs.server.LocalServer
import stubs.server.RoomRankCalls
import testsupport.idleMainUntil

/** RankModule loads the rank part's service (RankServiceImpl): the popular room list shows the server's rank tops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RankModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Walks the fragment tree depth first, listing each fragment before its children, so a
     * fragment nested at any depth of child managers, such as the popular room list, is found.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun theRoomListShowsTheRankTops() {
        StandInSignIn.start()
        AppPref.needRegister = false
        val sender = LocalServer.state.newAccount()
        val owner = LocalServer.state.newAccount()
        // A single contribution of 500 makes this sender the only entry of the senders' top and
        // this owner the only entry of the stars' top, which the two asserts below check.
        RoomRankCalls.contribute(LocalServer.state.newRoom(owner.uid).roomId, sender.uid, 500)
        ConfigCalls.globalConfigs[GlobalConfigType.GLOBAL_RANK_STYLE.value] = listOf("2")
        assertTrue(RankModule.service is RankServiceImpl)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Re-run on each poll: it finds the fragment, takes the RoomListViewModel scoped to that
        // fragment, and returns the first StoreTabBinding among its items, or null if any step is
        // missing yet.
        fun tops(): StoreTabBinding? = main.supportFragmentManager.all().filterIsInstance<PopularRoomListFragment>()
            .firstOrNull()?.let { ViewModelProvider(it)[RoomListViewModel::class.java] }
            ?.getItemsLiveData()?.value?.filterIsInstance<StoreTabBinding>()?.firstOrNull()
        // Only firstGroup is waited for; secondGroup is read right after without a wait of its
        // own, so the test relies on both groups arriving in the same items update.
        idleMainUntil { tops()?.firstGroup?.firstOrNull()?.isNotEmpty() == true }
        // senders' daily top, then the stars' (room owners') daily top
        assertEquals(listOf(sender.uid), tops()!!.firstGroup[0].map { it.uid })
        assertEquals(listOf(owner.uid), tops()!!.secondGroup[0].map { it.uid })
    }
}
