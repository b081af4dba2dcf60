/*
 * Shows EnterClubRoomDialog with a club room id and drives the main looper's clock to watch its
 * countdown text go from 03 to 02. Two seconds later it checks that the dialog is gone and that an
 * activity was started for the /room route, carrying an EnterRoomInfo with that id. The test maps
 * /room to its own empty activity so the started intent can be matched by class name, and it puts
 * the earlier mapping back afterwards.
 */
package com.lanlatix.weparty.brilelio

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.RouteTable
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.room.data.EnterRoomInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EnterClubRoomDialogTest {

    /**
     * Empty target for the /room route; only its class name is checked.
     */
    class RoomScreen : Activity()

    /**
     * Read when the test instance is built, before the test registers its own route.
     */
    private val previousRoute = Router.getRouteClass("/room")

    @After
    fun restoreRoute() {
        previousRoute?.let { cls -> Router.register(object : RouteTable { override val routes = mapOf("/room" to cls) }) }
    }

    @Test
    fun countsDownThenEntersTheClubRoomFromItsArguments() {
        // No application is set in this class's @Config, and AppUtil is initialised by hand with
        // Robolectric's application before the dialog is shown.
        AppUtil.init(RuntimeEnvironment.getApplication())
        Router.register(object : RouteTable { override val routes = mapOf<String, Class<*>>("/room" to RoomScreen::class.java) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = EnterClubRoomDialog().apply { arguments = Bundle().apply { putLong("extra_club_room_id", 77L) } }
        dialog.show(activity.supportFragmentManager, "enter_club")
        shadowOf(Looper.getMainLooper()).idle()

        val tips = dialog.requireView().findViewById<TextView>(R.id.tips)
        assertTrue(tips.text.toString(), tips.text.contains("03"))
        // Moving the paused clock forward by one second makes the countdown tick once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(tips.text.toString(), tips.text.contains("02"))

        // Two more seconds make three in all, by which point the countdown has run out: the dialog
        // has dismissed itself and started the room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(dialog.isAdded)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RoomScreen::class.java.name, started.component?.className)
        val info = started.getParcelableExtra<EnterRoomInfo>("extra_enter_room_info")
        assertEquals(77L, info?.roomId)
    }
}
