/*
 * Opens FamilyContributionFragment as a signed-in user who is not in the family and checks both
 * pager pages. The first wait finds the list fragment in the page's child manager and its
 * placeholder row. The test then moves the ViewPager2 to index 1 and waits for the task fragment's
 * nested WebViewFragment to report the family task URL. The owner's 70-point contribution exists
 * so that the missing score row is a real check, not an empty list.
 */
package com.lanlatix.weparty.family.detail.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.web.WebUrls
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import com.lanlatix.weparty.webview.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/**
 * A user outside the family opens its contribution page: the list tab (FamilyContributionListFragment) shows the
 * locked placeholder, not the members' scores; the task tab (FamilyContributionTaskFragment) shows the family task page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyContributionPagesTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun outsiderSeesTheLockAndTheTaskPage() {
        // The signed-in account is neither kept nor added to the family; another account owns it.
        StandInSignIn.start()
        val owner = LocalServer.state.newAccount().apply { name = "Owner" }
        val family = FamilyCalls.addFamily("Delta", "", owner.uid)
        FamilyCalls.contribute(owner.uid, "gift", 70)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = FamilyContributionFragment.newInstance(family.id)
        // commitNow gives the page its view at once, while the child tabs and their rows arrive
        // later.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The placeholder row is matched by the family_need_join_to_see string resource.
        val lock = activity.getString(R.string.family_need_join_to_see)
        var list: RecyclerView? = null
        idleMainUntil {
            list = page.childFragmentManager.fragments.filterIsInstance<FamilyContributionListFragment>().firstOrNull()
                ?.view?.findViewById(R.id.recycler_view)
            list?.rowWithText(lock) != null
        }
        // The list fragment holds the same id that was passed to the page's newInstance, so the id
        // travels from the page to its tab.
        assertEquals(family.id, page.childFragmentManager.fragments.filterIsInstance<FamilyContributionListFragment>().single().familyId)
        assertNotNull(list?.rowWithText(lock))
        // The owner contributed 70, yet no row may show the owner's name.
        assertNull(list!!.rowWithText("Owner"))

        // Index 1 is the task tab. The task fragment is looked up only after this switch.
        page.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        var web: WebViewFragment? = null
        // The WebViewFragment sits one level deeper, in the task fragment's child manager, so two
        // managers are searched.
        idleMainUntil {
            web = page.childFragmentManager.fragments.filterIsInstance<FamilyContributionTaskFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<WebViewFragment>()?.firstOrNull()
            // Compared with WebUrls.familyTaskUrl rather than a literal, so the test follows that
            // value.
            web?.url() == WebUrls.familyTaskUrl
        }
        assertEquals(WebUrls.familyTaskUrl, web?.url())
    }
}
