/*
 * Builds the server data first: a family owned by another account, the signed-in user added as a
 * member, and 70 points recorded for the owner. It then attaches FamilyContributionFragment to a
 * bare activity and waits for the owner's row. commitNow makes the page's view exist at once, but
 * the list fills later, so the score is read only after the wait.
 */
package com.lanlatix.weparty.family.detail.fragment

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

/** A member opens the family's contribution page: the list tab shows each member with this season's score. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyContributionFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheMembersContributions() {
        val me = StandInSignIn.start()
        val mate = LocalServer.state.newAccount().apply { name = "Mate" }
        // Mate owns the family and the signed-in user joins as a member, so the page is seen from
        // inside the family.
        val family = FamilyCalls.addFamily("Delta", "", mate.uid)
        FamilyCalls.addMember(family.id, me.uid)
        // The contribution is keyed by the user, not the family. 70 is the score that Mate's row
        // must show.
        FamilyCalls.contribute(mate.uid, "gift", 70)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyContributionFragment.newInstance(family.id)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        var list: RecyclerView? = null
        // The lookup is repeated on each pass, and the loop ends once some row carries the text
        // "Mate".
        idleMainUntil {
            list = page.view?.findViewById(R.id.recycler_view)
            list?.rowWithText("Mate") != null
        }
        // The score is read from Mate's own row, so a 70 shown in another row would not satisfy
        // it.
        assertEquals("70", list!!.rowWithText("Mate")!!.findViewById<TextView>(R.id.score_tv).text.toString())
    }
}
