/*
 * Sets up a mutual follow between the signed-in user and one other account. That account gets the
 * family "Friends Club" and an unrelated account gets "Strangers". The test attaches
 * FriendFamilyRankFragment and checks the list rows by their text. FollowCalls writes the follow
 * data, and no family has contributions, so only the follow link decides who is listed.
 */
package com.lanlatix.weparty.family.home.rank

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.FollowCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The friends' family rank lists the families of users I follow (with the count of friends in it), and no other family. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FriendFamilyRankFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsMyFriendsFamilies() {
        val me = StandInSignIn.start()
        val friend = LocalServer.state.newAccount().uid
        // Follows go both ways here, so the friend link holds in either direction.
        FollowCalls.follow(me.uid, friend)
        FollowCalls.follow(friend, me.uid)
        FamilyCalls.addFamily("Friends Club", "", friend)
        // Strangers' owner is a new account with no follow link to the user.
        FamilyCalls.addFamily("Strangers", "", LocalServer.state.newAccount().uid)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FriendFamilyRankFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Fetched once after commitNow; the rows arrive later in this same list.
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        idleMainUntil { list.rowWithText("Friends Club") != null }
        // The friend count reads "1 friends" for the single followed owner in Friends Club.
        assertNotNull(list.rowWithText("1 friends"))
        // Checked right after Friends Club appears, in the same list.
        assertNull(list.rowWithText("Strangers"))
    }
}
