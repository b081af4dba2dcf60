/*
 * Checks the path from HomeFragment's Me tab to InviteRewardActivity for a user on the server's
 * invite-reward list but not on its big-supporter list. The test selects the ME tab, waits for
 * MeFragment's view, and taps the invite row once it is visible. It then takes the started intent
 * and builds the activity from it by hand. The built screen must have a single pager page holding
 * InviteRewardFragment, BigSupportInviteLocalService.isBigSupport false, and the title Invite
 * rewards.
 */
package com.lanlatix.weparty.operation.invite

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.operation.invite.datasource.local.BigSupportInviteLocalService
import com.lanlatix.weparty.profile.me.MeFragment
import com.lanlatix.weparty.ui.home.HomeFragment
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.allTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.MeTabCalls
import testsupport.idleMainUntil

/**
 * The Me tab's invite row opens the invite reward screen on its first tab; a user the server does not count as a big
 * supporter gets only the invite reward page (InviteRewardFragment), not the big-supporter tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class InviteRewardActivityTest {

    @After
    fun tearDown() {
        MeTabCalls.inviteRewardUsers.clear()
        StandInSignIn.stop()
    }

    @Test
    fun theMeTabsInviteRowOpensTheInviteRewardPage() {
        val me = StandInSignIn.start()
        // Only inviteRewardUsers gets the uid; bigSupportInviteUsers is not given it, and the
        // isBigSupport check below depends on that.
        MeTabCalls.inviteRewardUsers.add(me.uid)

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The tab is found by type in allTabs rather than by a fixed position. If no tab has type
        // ME, indexOfFirst gives -1, getTabAt(-1) gives null and the !! throws.
        home.getTlTab().getTabAt(allTabs.indexOfFirst { it.type == HomeTab.ME })!!.select()
        idleMainUntil { home.childFragmentManager.fragments.any { it is MeFragment && it.view != null } }
        val page = home.childFragmentManager.fragments.first { it is MeFragment }.requireView()
        // The invite row is taken by position, index 2 among item_container's children, so
        // reordering those rows changes which one is tapped.
        val inviteRow = page.findViewById<LinearLayout>(R.id.item_container).getChildAt(2)
        // The row becomes visible only after later work, so the tap waits for it.
        idleMainUntil { inviteRow.visibility == View.VISIBLE }
        inviteRow.performClick()

        // Robolectric records the intent instead of starting the activity, so the screen is built
        // from that intent below; the intent is null if the click started nothing.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InviteRewardActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(InviteRewardActivity::class.java, intent).setup().get()
        idleMainUntil { screen.supportFragmentManager.fragments.any { it is InviteRewardFragment && it.view != null } }
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        assertEquals(false, BigSupportInviteLocalService.isBigSupport)
        assertEquals("Invite rewards", screen.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
