/*
 * Creates two families: Beta for the signed-in user and Alpha for another account, whose owners
 * get 30 and 50 points. It then attaches FamilySeasonRankFragment for FamilyCalls.SEASON and reads
 * the podium and my-family views. Alpha, with 50, must be first and Beta second, and the
 * my_family_rank block must show Beta's place 2 and score 30.
 */
package com.lanlatix.weparty.family.home.rank

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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

/** The season rank orders the families by their members' contributions this season and shows my family's place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilySeasonRankFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun ranksFamiliesByContribution() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount().uid
        FamilyCalls.addFamily("Beta", "", me.uid)
        FamilyCalls.addFamily("Alpha", "", other)
        // The points go to the owners, and the families' ranking follows from their members: Beta
        // 30, Alpha 50.
        FamilyCalls.contribute(me.uid, "gift", 30)
        FamilyCalls.contribute(other, "gift", 50)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The season comes from FamilyCalls.SEASON rather than a literal, so the test follows that
        // constant.
        val page = FamilySeasonRankFragment.newInstance(FamilyCalls.SEASON)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        // Reads a TextView inside a named block, because top1, top2 and my_family_rank reuse the
        // same child ids. It returns null until the view exists.
        fun text(parent: Int, id: Int) = page.view?.findViewById<View>(parent)?.findViewById<TextView>(id)?.text?.toString()
        // Only first place is waited on; the other views are read straight after.
        idleMainUntil { text(R.id.top1, R.id.tv_name) == "Alpha" }
        assertEquals("Beta", text(R.id.top2, R.id.tv_name))
        // Beta's 30 is below Alpha's 50, which gives the user's family place 2.
        assertEquals("2", text(R.id.my_family_rank, R.id.tv_rank))
        assertEquals("30", text(R.id.my_family_rank, R.id.tv_score))
    }
}
