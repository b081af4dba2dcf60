/*
 * Records a 20-point contribution for the signed-in user and a 50-point one for another account.
 * It then starts FamilyMyContributeScoreActivity directly and checks its list. Rows are found by
 * the contribution's description. The user's row must show the amount with a plus sign, and the
 * other account's row must be absent.
 */
package com.lanlatix.weparty.family.score

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The screen lists the signed-in user's own season contributions from the server, and no one else's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyMyContributeScoreActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun listsTheUsersContributions() {
        val me = StandInSignIn.start()
        // A contribution carries a description and an amount. The description is the row text the
        // test searches for.
        FamilyCalls.contribute(me.uid, "Daily check-in", 20)
        FamilyCalls.contribute(LocalServer.state.newAccount().uid, "Someone else's gift", 50)

        // Started with no intent extras, so the activity has only the signed-in account to go on.
        val activity = Robolectric.buildActivity(FamilyMyContributeScoreActivity::class.java).setup().get()
        // Fetched once after setup; the rows arrive later in this same view.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        idleMainUntil { list.rowWithText("Daily check-in") != null }
        val row: View = list.rowWithText("Daily check-in")!!
        // The amount is shown signed: 20 becomes "+20".
        assertEquals("+20", row.findViewById<TextView>(R.id.tv_amount).text.toString())
        assertNull(list.rowWithText("Someone else's gift"))
    }
}
