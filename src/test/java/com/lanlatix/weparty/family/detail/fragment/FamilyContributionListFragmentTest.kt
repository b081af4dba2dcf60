/*
 * Walks the owner's remove-member flow. The signed-in user owns a family with one other member,
 * and the contribution page is attached. The test taps that member's more button, then taps the
 * delete row of the FamilyOperateFragment sheet that opens. The fragments nest three deep: the
 * activity holds FamilyContributionFragment, its child manager holds the list fragment, and that
 * fragment's child manager holds the sheet. Each wait re-queries its fragment or view because they
 * appear only after the server replies.
 */
package com.lanlatix.weparty.family.detail.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.home.fragment.FamilyOperateFragment
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.storage.AppPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The owner removes a member from the family's contribution list: gone on the server and from the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyContributionListFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun ownerRemovesAMember() {
        val me = StandInSignIn.start()
        val mate = LocalServer.state.newAccount().apply { name = "Mate" }
        // The signed-in user is the owner here, unlike in the member-view test; Mate is the one to
        // be removed.
        val family = FamilyCalls.addFamily("Delta", "", me.uid)
        FamilyCalls.addMember(family.id, mate.uid)
        AppPref.sid = me.sid // kept at sign-in (LoginManager); the family info names its owner by it

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, FamilyContributionFragment.newInstance(family.id)).commitNow()
        // single() holds because only the contribution page was added to the activity. page is
        // that fragment's child manager, not the fragment itself.
        val page = activity.supportFragmentManager.fragments.single().childFragmentManager
        // A local function, so each call finds the list fragment afresh; it returns null until
        // that fragment and its view exist.
        fun list() = page.fragments.filterIsInstance<FamilyContributionListFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
        fun more() = list()?.rowWithText("Mate")?.findViewById<View>(R.id.more_iv)
        // Waits for VISIBLE rather than mere presence, because the row can be found while more_iv
        // is not yet shown.
        idleMainUntil { more()?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, more()?.visibility)
        more()!!.performClick()
        // Captured because the sheet is added to this list fragment's own child manager, not to
        // the page's.
        val listPage = page.fragments.filterIsInstance<FamilyContributionListFragment>().single()
        var sheet: FamilyOperateFragment? = null
        // The delete row is matched through the family_operate_delete string resource, so it
        // follows whatever that resource holds.
        idleMainUntil {
            sheet = listPage.childFragmentManager.fragments.filterIsInstance<FamilyOperateFragment>().firstOrNull()
            sheet?.view?.findViewById<RecyclerView>(R.id.rv_operate)?.rowWithText(activity.getString(R.string.family_operate_delete)) != null
        }
        // The click targets the row view found by that same text.
        sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_operate).rowWithText(activity.getString(R.string.family_operate_delete))!!.performClick()

        // Both the server side (family.members) and the list must change; the wait continues while
        // either still shows Mate.
        idleMainUntil { mate.uid !in family.members && list()?.rowWithText("Mate") == null }
        assertFalse(mate.uid in family.members)
        assertNull(list()?.rowWithText("Mate"))
    }
}
