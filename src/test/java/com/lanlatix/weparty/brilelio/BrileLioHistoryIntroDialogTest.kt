/*
 * Shows the history/intro dialog through the router after seeding one treasure record whose
 * partner is a new account named Lin, then waits until the first row of the history list shows
 * that name. The sign-in comes first so the record can name the signed-in user as its other side.
 * The record list and the sign-in live in shared objects, so tearDown resets both before the next
 * test.
 */
package com.lanlatix.weparty.brilelio

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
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
import stubs.server.LocalServer
import stubs.server.TreasureCalls
import testsupport.idleMainUntil

/** The treasure history page (the history/intro dialog's first tab) lists the user's guards with the partner's name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioHistoryIntroDialogTest {

    @After
    fun tearDown() {
        // Records stay in the TreasureCalls object between tests; any left here would add rows to
        // a later history list.
        TreasureCalls.records.clear()
        StandInSignIn.stop()
    }

    @Test
    fun historyListsTheGuardWithThePartner() {
        val me = StandInSignIn.start()
        val partner = LocalServer.state.newAccount().apply { name = "Lin" }
        // uid is the partner and otherUid is the signed-in user, and the row is expected to show
        // the partner's name.
        TreasureCalls.addRecord(boxId = 42L, level = 1, uid = partner.uid, otherUid = me.uid)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = Router.getFragment("/brileLioHistoryIntro") as BaseDialogFragment
        dialog.show(activity.supportFragmentManager, "brileLioHistoryIntro")

        // Both lookups are lambdas, so each poll reads the view tree again; the row stays null
        // until the RecyclerView has laid out position 0.
        val row = { dialog.view?.findViewById<RecyclerView>(R.id.rv_history)?.findViewHolderForAdapterPosition(0)?.itemView }
        val partnerName = { row()?.findViewById<TextView>(R.id.tv_other_user)?.text?.toString() }
        idleMainUntil { partnerName() == "Lin" }
        assertEquals("Lin", partnerName())
    }
}
