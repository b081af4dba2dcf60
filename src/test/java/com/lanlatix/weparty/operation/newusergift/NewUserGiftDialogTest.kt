/*
 * Checks NewUserGiftDialog with a NewUserGiftData of one reward, one coin value of 100 and room id
 * 5. Showing the dialog must set OperationLocalService.hasShowNewUserGiftDialog, show 100 in
 * tv_value and hide tv_count. tv_go must dismiss it and start the /room route with an
 * EnterRoomInfo for room 5. For this test, /room points at a local RoomScreen class, and the
 * previous class is registered again afterwards.
 */
package com.lanlatix.weparty.operation.newusergift

import android.app.Activity
import testsupport.setUpContextAndImages
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.RouteTable
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.datasource.local.OperationLocalService
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserGiftDialogTest {

    /**
     * An empty Activity registered as /room, so the started intent's component names a class the
     * test owns.
     */
    class RoomScreen : Activity()

    /**
     * Read when the test instance is built, before the test registers RoomScreen, so it holds
     * whatever /room mapped to until then, or null if nothing did.
     */
    private val previousRoute = Router.getRouteClass("/room")

    @After
    fun restoreRoute() {
        /**
         * Registering a table with the old class puts /room back; when previousRoute is null
         * nothing is registered and the RoomScreen mapping stays.
         */
        previousRoute?.let { cls -> Router.register(object : RouteTable { override val routes = mapOf("/room" to cls) }) }
    }

    @Test
    fun showsTheGiftAndItsCoins_andGoesToTheGiftRoom() {
        setUpContextAndImages()
        Router.register(object : RouteTable { override val routes = mapOf<String, Class<*>>("/room" to RoomScreen::class.java) })
        val gift = NewUserGiftData(
            listOf(RewardDetailData(rewardResourceUrl = "https://example.invalid/g.png", rewardNum = 1, id = 1, jumpId = 0, status = 0)),
            listOf(100), 5L
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = NewUserGiftDialog().apply { arguments = Bundle().apply { putParcelable("extra_new_user_gift", gift) } }
        dialog.show(activity.supportFragmentManager, "new_user_gift")
        // Idling the main looper runs the dialog's creation, so the flag and requireView below see
        // the shown state.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(OperationLocalService.hasShowNewUserGiftDialog)
        val view = dialog.requireView()
        assertEquals("100", view.findViewById<TextView>(R.id.tv_value).text.toString())
        // With rewardNum 1, the count view is expected to be GONE.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_count).visibility)

        view.findViewById<View>(R.id.tv_go).performClick()
        // Dismissal and the route start run on the main looper, so it is idled again before
        // isAdded and the started intent are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RoomScreen::class.java.name, started.component?.className)
        assertEquals(5L, started.getParcelableExtra<EnterRoomInfo>("extra_enter_room_info")?.roomId)
    }
}
