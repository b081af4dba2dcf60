/*
 * Robolectric test that starts PartySquareActivity with no tab extra, lets it settle, and checks
 * that the pager shows tab 0. It then delivers a new intent with extra_tab_id 1 through the same
 * controller and waits up to 5_000 for the pager to move to tab 1.
 */
package com.lanlatix.weparty.party.square

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** The party square brought back with a new intent shows the tab that intent asks for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PartySquareActivityNewIntentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun aNewIntentOpensTheTabItAsksFor() {
        StandInSignIn.start()
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(PartySquareActivity::class.java, Intent(app, PartySquareActivity::class.java)).setup()
        val pager = controller.get().findViewById<ViewPager2>(R.id.view_pager)
        // A condition that is never true makes idleMainUntil run until its 2_000 limit, letting
        // startup work finish before the first tab is checked.
        idleMainUntil(2_000) { false }
        assertEquals(0, pager.currentItem)

        // newIntent hands the intent to the running activity rather than creating a new one; the
        // tab goes in as an Int and is expected to match the pager's item index.
        controller.newIntent(Intent(app, PartySquareActivity::class.java).putExtra("extra_tab_id", 1))
        idleMainUntil(5_000) { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
    }
}
