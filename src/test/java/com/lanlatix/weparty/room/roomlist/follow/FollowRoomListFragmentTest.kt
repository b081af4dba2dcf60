/*
 * Builds a follow graph in LocalServer state: the signed-in user follows one account, and another
 * account's room is unrelated. It then shows FollowRoomListFragment and waits for its rows. The
 * follow entry is made with getOrPut, so it works whether or not the user already has a follow
 * set.
 */
package com.lanlatix.weparty.room.roomlist.follow

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The follow tab lists the rooms of the users one follows, and no others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FollowRoomListFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun showsTheRoomsOfFollowedUsers() {
        val me = StandInSignIn.start()
        val followed = LocalServer.state.newAccount()
        LocalServer.state.newRoom(followed.uid).name = "Followed room"
        LocalServer.state.newRoom(LocalServer.state.newAccount().uid).name = "Other room"
        // getOrPut makes an empty set for the signed-in uid the first time, then the followed uid
        // is added; the fragment is created after this so its first load sees the follow.
        LocalServer.state.follows.getOrPut(me.uid) { mutableSetOf() }.add(followed.uid)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FollowRoomListFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // requireView can be called right after commitNow, since the view is created during that
        // call; the list is found once and reused inside the wait.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        // Waiting for the followed room first keeps the absence check below from passing on a list
        // that has not loaded yet.
        idleMainUntil { list.rowWithText("Followed room") != null }
        assertNull(list.rowWithText("Other room"))
    }
}
