/*
 * Hosts HomeFragment under the real App and checks that its tab layout has one tab for each entry
 * of allTabs. It also checks that selecting a tab moves the ViewPager to the same index and
 * records the choice in HomeTabState.
 */
package com.lanlatix.weparty.ui.home

import org.junit.experimental.categories.Category
import com.lanlatix.weparty.StartsTheProgram
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.home.HomeTabState
import com.lanlatix.weparty.App
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.allTabs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@Category(StartsTheProgram::class)
class HomeFragmentTest {

    @Test
    fun showsTheTabsAndSwitchesPagesWithTheSelectedTab() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        // commitNow attaches the fragment synchronously before the looper is idled.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // Lets the tabs and the pager finish setting up before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(allTabs.size, home.getTlTab().tabCount)
        // with no saved home tab the room list comes first
        assertEquals(0, home.getVpContent().currentItem)

        // Tab 3 must map to page 3 and to HomeTab.MESSAGE, so tab order and pager pages line up by
        // index.
        home.getTlTab().getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeTab.MESSAGE, HomeTabState.currentTab)
        assertEquals(3, home.getVpContent().currentItem)
    }
}
