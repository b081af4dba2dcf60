/*
 * Seeds SettingCalls with three regions and a current region for the signed-in account. It opens
 * ChangeRegionActivity and checks the rows and the current-region label, then picks the second row
 * and confirms in the CommonDialog. The change is checked first in SettingCalls.userRegions and
 * then on screen, waiting up to 10,000 ms for the label. rows() walks the view tree for
 * QMUICommonListItemView instances. Both SettingCalls tables are cleared in tearDown so later
 * tests start from empty tables.
 */
package com.lanlatix.weparty.setting.region

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.SettingCalls
import testsupport.idleMainUntil

/**
 * The change-region screen lists the server's regions under the user's current one; a region picked and confirmed
 * becomes the user's region on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ChangeRegionActivityTest {

    @After
    fun tearDown() {
        SettingCalls.regions.clear()
        SettingCalls.userRegions.clear()
        StandInSignIn.stop()
    }

    /**
     * Depth-first walk returning item views in layout order; views that are neither item views nor
     * groups add nothing.
     */
    private fun rows(view: View): List<QMUICommonListItemView> = when (view) {
        is QMUICommonListItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun listsTheRegions_andAConfirmedPickMovesTheUser() {
        val account = StandInSignIn.start()
        // Rows are expected in exactly this order, which the assertion below checks.
        SettingCalls.regions.addAll(listOf("SA", "EG", "AE"))
        // With "SA" as the current region, the label reads "Current region: SA".
        SettingCalls.userRegions[account.uid] = "SA"

        val activity = Robolectric.buildActivity(ChangeRegionActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.group_list)
        // Regions load asynchronously; waits until all three rows exist.
        idleMainUntil { rows(list).size == 3 }
        assertEquals(listOf("SA", "EG", "AE"), rows(list).map { it.text.toString() })
        assertEquals("Current region: SA", activity.findViewById<TextView>(R.id.current_region_text).text.toString())

        // Index 1 is "EG", the second region seeded above.
        rows(list)[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is looked up by its fragment tag "CommonDialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The update reaches SettingCalls asynchronously, so the test waits for "EG" to be
        // recorded under the account's uid.
        idleMainUntil { SettingCalls.userRegions[account.uid] == "EG" }
        assertEquals("EG", SettingCalls.userRegions[account.uid])
        // The change done, the screen marks the new region and its progress dialog closes.
        idleMainUntil(10_000) {
            activity.findViewById<TextView>(R.id.current_region_text).text.toString() == "Current region: EG"
        }
        assertEquals("Current region: EG", activity.findViewById<TextView>(R.id.current_region_text).text.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag("ProgressDialog"))
    }
}
