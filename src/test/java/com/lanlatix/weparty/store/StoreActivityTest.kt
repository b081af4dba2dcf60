/*
 * Opens StoreActivity with extra_type "1", runs pending main-looper work once, then checks that
 * the tab layout has two titled tabs and that the view pager and the selected tab both sit at
 * position 1. Tab titles are read from each tab's custom view through the frame module's title id.
 */
package com.lanlatix.weparty.store

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The store opens on the page its route names (extra_type: 0 store, 1 love store), each page under its tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class StoreActivityTest {

    @After
    fun tearDown() {
        // Stops the LocalServer after the test.
        LocalServer.shutdown()
    }

    @Test
    fun opensOnTheRoutedStoreType_withBothTabsTitled() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, StoreActivity::class.java).putExtra("extra_type", "1")
        val activity = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
        // One idle runs the posted work that sets up the tabs and the pager before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.binding.tabLayout.tabLayout
        assertEquals(2, tabs.tabCount)
        assertEquals("Store", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(com.lanlatix.frame.commonui.R.id.title).text.toString())
        assertEquals("Love store", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(com.lanlatix.frame.commonui.R.id.title).text.toString())
        // Position 1 follows from extra_type "1"; an intent with "0" would put both the pager and
        // the tab at 0.
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertEquals(1, tabs.selectedTabPosition)
    }
}
