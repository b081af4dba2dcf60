/*
 * Creates a family owned by a separate account, so the signed-in user is not a member, and adds
 * the detail fragment for it to a plain activity. It waits for the family name to show in the
 * page's list, checks the join button is visible, taps join_bt_tips, and waits until the button is
 * gone before reading the user's family from the stub.
 */
package com.lanlatix.weparty.family.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A family's page shows the server's family (name, members) to a non-member with the join button; joining hides it and the user is a member. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyDetailFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheFamilyAndJoins() {
        val me = StandInSignIn.start()
        val family = FamilyCalls.addFamily("Epsilon", "", LocalServer.state.newAccount().uid)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyDetailFragment.newInstance(family.id)
        // commitNow attaches the fragment at once, so its view can be looked up in the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        var list: RecyclerView? = null
        // The list is looked up inside the loop because the page's view may not exist yet on the
        // first passes.
        idleMainUntil {
            list = page.view?.findViewById(R.id.rv)
            list?.rowWithText("Epsilon") != null
        }
        val join = page.requireView().findViewById<View>(R.id.join_bt)
        assertEquals(View.VISIBLE, join.visibility)
        page.requireView().findViewById<TextView>(R.id.join_bt_tips).performClick()
        idleMainUntil { join.visibility == View.GONE }
        assertEquals(family.id, FamilyCalls.familyOfUser(me.uid)?.id)
    }
}
