/*
 * Drives the family home screen from sign-in to the medal dialog. It signs a user in and gives
 * their new family one medal. It then opens /family/home through the router and waits for the
 * detail fragment's medal list to fill, taps the first medal and checks the dialog's season text.
 * navigate() only records an activity start on the host, which Robolectric does not run, so the
 * test builds FamilyHomeActivity from that captured intent. FamilyCalls keeps families outside the
 * test instance, so tearDown removes this one.
 */
package com.lanlatix.weparty.family.detail

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.detail.dialog.FamilyMedalDialog
import com.lanlatix.weparty.family.home.FamilyHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import testsupport.idleMainUntil

/** A medal the family won (from the server) shows on the family's detail page; tapping it opens the medal dialog with its season. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyMedalTapTest {

    /**
     * A field, not a local, so tearDown can remove the family even when an assertion fails first.
     */
    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun tappingAMedalOpensItsDialog() {
        val me = StandInSignIn.start()
        val family = FamilyCalls.addFamily("Herons", "", me.uid)
        familyId = family.id
        // seasonId 2 is why the dialog is expected to read "Season 2" at the end.
        family.medals.add(mapOf("url" to "https://example.invalid/m.png", "seasonId" to 2, "ranking" to 9, "dynamicUrl" to ""))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/family/home").navigate()
        // nextStartedActivity is the intent navigate() recorded on the host, so the home screen
        // starts with the router's extras.
        val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Looked up afresh on each call because the fragment appears only after the home screen
        // loads. The isResumed check skips a detail fragment that is added but not shown.
        val detail = { activity.supportFragmentManager.fragments.firstOrNull { it is FamilyDetailFragment && it.isResumed } as FamilyDetailFragment? }
        var medals: RecyclerView? = null
        // Needs both an adapter item and a laid-out child: itemCount can be above 0 before the
        // RecyclerView has created the child view that is clicked below.
        idleMainUntil {
            medals = detail()?.view?.findViewById(R.id.medal_recycler)
            (medals?.adapter?.itemCount ?: 0) > 0 && medals!!.childCount > 0
        }
        medals!!.getChildAt(0).performClick()

        // Searched in the detail fragment's child fragment manager, and only once its view exists,
        // because requireView below would throw otherwise.
        val dialog = { detail()!!.childFragmentManager.fragments.firstOrNull { it is FamilyMedalDialog && it.view != null } }
        idleMainUntil { dialog() != null }
        assertEquals("Season 2", dialog()!!.requireView().findViewById<TextView>(R.id.season_text).text.toString())
    }
}
