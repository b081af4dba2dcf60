/*
 * Verifies that GaldeToWinnerDialog, given a GaldeToResultNotify with an MVP uid and the winners'
 * uids, lists the names LocalServer holds for those uids in the order passed, and marks only the
 * MVP's row. Two accounts are created, the dialog is shown on a bare FragmentActivity, and the
 * test waits for both the list count and the MVP name before laying the list out by hand to read
 * its rows.
 */
package com.lanlatix.weparty.pk.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.pk.R
import com.lanlatix.weparty.pk.data.GaldeToResultNotify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The PK winner dialog names the MVP and lists the winning team in its order, as the server holds the users, with
 * only the MVP marked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GaldeToWinnerDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheMvpAndTheWinningTeam() {
        StandInSignIn.start()
        val first = LocalServer.state.newAccount().apply { name = "Rana" }
        val mvp = LocalServer.state.newAccount().apply { name = "Omar" }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = GaldeToWinnerDialog().apply {
            arguments = Bundle().apply {
                // The notify carries uids only, so the names can come only from a lookup; the MVP
                // is second, so the order and the marker are checked apart from the first
                // position.
                putParcelable("extra_room_pk_winner_notify", GaldeToResultNotify(mvp.uid, listOf(first.uid, mvp.uid)))
            }
        }
        dialog.show(activity.supportFragmentManager)

        // Both conditions are needed: the adapter may hold its two items before the names arrive,
        // and the MVP name may show before the list is filled.
        idleMainUntil { (dialog.view?.findViewById<RecyclerView>(R.id.rv_winners)?.adapter?.itemCount ?: 0) == 2 &&
            dialog.view?.findViewById<TextView>(R.id.tv_mvp_name)?.text?.toString() == "Omar" }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_winners)
        // The RecyclerView is measured and laid out by hand so that view holders exist; without a
        // layout findViewHolderForAdapterPosition gives null and the !! below fails.
        list.measure(0, 0)
        // The 1000 by 200 bounds must be large enough for both rows to be bound.
        list.layout(0, 0, 1000, 200)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Rana", "Omar"), rows.map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
        // Row 0 (Rana) must have iv_mvp GONE and row 1 (Omar, the MVP uid) VISIBLE.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.iv_mvp).visibility })
    }
}
