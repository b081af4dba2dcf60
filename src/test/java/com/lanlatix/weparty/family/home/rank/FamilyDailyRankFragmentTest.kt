/*
 * Gives the signed-in user a family and a 10-point contribution, attaches FamilyDailyRankFragment,
 * and waits for the family's row. It then taps prev_day and waits for the empty row. There are no
 * assert calls: the checks are the two idleMainUntil conditions.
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
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import testsupport.idleMainUntil

/** The daily rank shows today's contributing family; the day before, with none, shows the empty row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyDailyRankFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTodaysRankAndAnEmptyDayBefore() {
        val me = StandInSignIn.start()
        FamilyCalls.addFamily("Gamma", "", me.uid)
        // The contribution is today's, so it counts for today's rank and not for the day before.
        FamilyCalls.contribute(me.uid, "check-in", 10)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyDailyRankFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Fetched once, because commitNow has already created the view and the rows change inside
        // this same list.
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)

        idleMainUntil { list.rowWithText("Gamma") != null }
        // prev_day steps the page back one day.
        page.requireView().findViewById<android.view.View>(R.id.prev_day).performClick()
        // Requires both the empty row and the absence of Gamma, so a list still showing today's
        // rows keeps the wait going.
        idleMainUntil { list.rowWithText("No data yet") != null && list.rowWithText("Gamma") == null }
    }
}
