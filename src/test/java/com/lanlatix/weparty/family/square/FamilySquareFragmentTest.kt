/*
 * Opens /family/home as a family owner through the router. It switches the top bar's tab layout to
 * its second tab and waits for a resumed FamilySquareFragment whose list shows "Season" followed
 * by FamilyCalls.SEASON. Tapping create_btn in the "Create a family" row must start
 * FamilyCreateActivity, which is read from the activity's next started intent. FamilyCalls keeps
 * the user's family outside the test, so tearDown removes it.
 */
package com.lanlatix.weparty.family.square

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.create.FamilyCreateActivity
import com.lanlatix.weparty.family.home.FamilyHomeActivity
import com.lanlatix.weparty.room.rowWithText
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

/** The square tab of /family/home shows the server's running season; its create row opens the create page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilySquareFragmentTest {

    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun showsTheSeasonAndOpensCreate() {
        val me = StandInSignIn.start()
        // The user owns a family, so the home screen opens on a member's view before the square
        // tab is chosen.
        familyId = FamilyCalls.addFamily("Owls", "", me.uid).id

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/family/home").navigate()
        // navigate() only records the start on the host, so the home activity is built from that
        // intent.
        val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // tab_layout is searched inside top_tab because the square page has its own tab_layout,
        // and a plain lookup could find that one.
        val tabs = activity.findViewById<android.view.View>(R.id.top_tab).findViewById<TabLayout>(R.id.tab_layout)
        // The tabs appear after setup, so the second tab is selected only once two exist.
        idleMainUntil { tabs.tabCount == 2 }
        tabs.getTabAt(1)!!.select()

        var list: RecyclerView? = null
        idleMainUntil {
            // isResumed skips a square fragment that is added but is not the page being shown.
            list = activity.supportFragmentManager.fragments.firstOrNull { it is FamilySquareFragment && it.isResumed }
                ?.view?.findViewById(R.id.recycler_view)
            list?.rowWithText("Season ${FamilyCalls.SEASON}") != null
        }
        // The create button is inside the row that reads "Create a family", found by that text.
        list!!.rowWithText("Create a family")!!.findViewById<android.view.View>(R.id.create_btn).performClick()
        // Robolectric records the started intent without launching it, so the class name in its
        // component is compared.
        assertEquals(FamilyCreateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
