/*
 * Signs a user in, then seeds LocalServer with two rooms that have different family ids. It shows
 * FamilyRoomFragment for id 42 in a bare FragmentActivity and waits until the list holds the
 * matching room. StandInSignIn.start must come first because the family room's owner is the
 * signed-in uid. tearDown stops the sign-in so the next test starts signed out.
 */
package com.lanlatix.weparty.room.roomlist.family

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.detail.fragment.FamilyRoomFragment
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

/** The family detail's room page holds the family room list, which shows the family's rooms from the server and no others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyRoomListFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheFamilysRooms() {
        val me = StandInSignIn.start()
        // apply changes the room that newRoom returned; the test depends on the server reading
        // these fields when it lists family 42.
        LocalServer.state.newRoom(me.uid).apply { name = "Family Hall"; familyId = 42L }
        LocalServer.state.newRoom(LocalServer.state.newAccount().uid).apply { name = "Other Hall"; familyId = 7L }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyRoomFragment.newInstance(42L)
        // commitNow attaches the fragment synchronously, so its view exists once the call returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        var list: RecyclerView? = null
        // The lookup runs inside the wait because the view and its rows appear only after the
        // load; the loop ends on the first pass that finds Family Hall.
        idleMainUntil {
            list = page.view?.findViewById(R.id.recycler_view)
            list?.rowWithText("Family Hall") != null
        }
        // This is checked only after Family Hall is present, so a list that has not loaded cannot
        // pass this absence check.
        assertNull(list!!.rowWithText("Other Hall"))
    }
}
