package com.lanlatix.weparty.level

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** /upgrade_level_record lists the upgrades I gave: one row naming the user I lifted and the level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UpgradeLevelRecordActivityTest {

    @After
    fun tearDown() {
        LevelCalls.records.clear()
        LevelCalls.exp.clear()
        // Clears the upgrade record and privilege use so the exact count of one below holds in
        // later runs.
        LevelCalls.usedPrivileges.clear()
        StandInSignIn.stop()
    }

    @Test
    fun listsMyUpgrades() {
        val me = StandInSignIn.start()
        // Naming the signed-in user fixes the first name in the row text.
        me.name = "Ann"
        val other = LocalServer.state.newAccount().apply { name = "Bob" }
        // Uses the first of `LevelCalls.privileges`; the row and the level check below expect it
        // to give level 5.
        LevelCalls.upgrade(me.uid, other.uid, LevelCalls.privileges.first())

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/upgrade_level_record").navigate()
        val intent = shadowOf(host).nextStartedActivity
        // Checks that the route resolves to the record screen before building it from the intent.
        assertEquals(UpgradeLevelRecordActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UpgradeLevelRecordActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the list has drawn a row; this test does no layout by hand.
        idleMainUntil { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        val text = list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString()
        // The row joins the giver, the user lifted and the level into one sentence.
        assertEquals("Ann upgraded Bob to Lv.5", text)
        assertEquals(5, LevelCalls.levelOf(other.uid))
    }
}
