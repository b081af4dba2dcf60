/*
 * Registers RoomTaskScreen as the Router's /roomTask target, then shows
 * AllNewRoomTaskCompleteDialog. It checks the dialog's window height and that the go button starts
 * the registered screen. previousRoute is read when the test instance is made and put back in
 * restoreRoute, so later code sees the route it had.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.RouteTable
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.roomtask.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllNewRoomTaskCompleteDialogTest {

    /**
     * An empty activity used only as a route target, so the started intent can be matched by class
     * name.
     */
    class RoomTaskScreen : Activity()

    /**
     * Read at construction, before the test registers its own route; it is null if no route
     * existed.
     */
    private val previousRoute = Router.getRouteClass("/roomTask")

    @After
    fun restoreRoute() {
        /**
         * Registers a table holding only the earlier class; when there was none, nothing is
         * registered.
         */
        previousRoute?.let { cls -> Router.register(object : RouteTable { override val routes = mapOf("/roomTask" to cls) }) }
    }

    @Test
    fun goOpensTheRoomTaskPage() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        Router.register(object : RouteTable { override val routes = mapOf<String, Class<*>>("/roomTask" to RoomTaskScreen::class.java) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AllNewRoomTaskCompleteDialog()
        dialog.show(activity.supportFragmentManager, "all_new_room_task")
        shadowOf(Looper.getMainLooper()).idle()

        // The window takes 80% of the screen height.
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // The height is the screen height times 0.8, truncated: for 1920 px that is 1536.
        assertEquals((screenHeight * 0.8f).toInt(), dialog.dialog!!.window!!.attributes.height)

        dialog.requireView().findViewById<View>(R.id.btn_go).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is read from the application's shadow and compared by class name
        // with the route the test registered.
        assertEquals(RoomTaskScreen::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
