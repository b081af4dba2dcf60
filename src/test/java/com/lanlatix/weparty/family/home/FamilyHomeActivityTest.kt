package com.lanlatix.weparty.family.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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

/** A member opens /family/home: both tabs show and the first one is the member's own family, from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyHomeActivityTest {

    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun showsMyFamily() {
        val me = StandInSignIn.start()
        familyId = FamilyCalls.addFamily("Falcons", "", me.uid).id

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/family/home").navigate()
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FamilyHomeActivity::class.java, intent).setup().get()

        idleMainUntil { activity.findViewById<RecyclerView>(R.id.rv)?.rowWithText("Falcons") != null }
        // the page's own tabs sit in its top bar; the square page inside the pager has a tab_layout of its own
        val tabs = activity.findViewById<View>(R.id.top_tab).findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(2, tabs.tabCount)
        assertEquals(familyId, activity.familyId)
    }
}
