/*
 * Checks the IM limit screen against the level the server holds for the signed-in user. The test
 * writes "5" under config key 27 before the screen opens, and then expects the second of the three
 * rows to be checked. Tapping the third row, "Lv.10", must move the check there and store "10"
 * under the same key. The checked helper lays the list out and reads each row's checkbox in order.
 */
package com.lanlatix.weparty.userprotect.imlimit

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.DecorCalls
import testsupport.idleMainUntil

/**
 * The IM limit screen shows the level the server holds for the user as the checked one; picking another level stores
 * it on the server and moves the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ImLimitActivityTest {

    @After
    fun tearDown() {
        // The config store is shared, so each user's configs are cleared after the test.
        DecorCalls.configs.clear()
        StandInSignIn.stop()
    }

    /**
     * Returns one flag per bound row, top to bottom. The rows exist only after the measure and
     * layout here, which the test has to do itself.
     */
    private fun checked(list: RecyclerView): List<Boolean> {
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<CheckBox>(R.id.cb_selected).isChecked }
    }

    @Test
    fun showsTheServersLevel_andAPickIsStored() {
        val account = StandInSignIn.start()
        // Written before the activity is built, so the screen's first load reads this value.
        DecorCalls.configsOf(account.uid)[27] = "5"

        val activity = Robolectric.buildActivity(ImLimitActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the level list to load its three levels.
        idleMainUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // With "5" stored, only the middle row is checked.
        assertEquals(listOf(false, true, false), checked(list))
        assertEquals("Lv.10", list.getChildAt(2).findViewById<TextView>(R.id.tv_level).text.toString())

        // Picking the third level sends the change to the server.
        list.getChildAt(2).performClick()
        // The check moves only once the update has been handled, so the test waits for it rather
        // than reading the flags right away.
        idleMainUntil { checked(list) == listOf(false, false, true) }
        assertEquals(listOf(false, false, true), checked(list))
        // The pick is stored as the level's number in string form, under the key that was seeded.
        assertEquals("10", DecorCalls.configsOf(account.uid)[27])
        // The explanatory text below the list must not be empty.
        assertTrue(activity.findViewById<TextView>(R.id.tv_allow_live0).text.isNotEmpty())
    }
}
