/*
 * Opens the debug screen the way the app does, through the router from a host activity, then
 * builds the started intent into a real DebugActivity. It fills the HTTP field, empties the socket
 * field, presses save and reads DebugPrefs back. The socket value is captured before the screen
 * opens, so the check holds whatever the preferences held at the start.
 */
package com.lanlatix.weparty.debug

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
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
import stubs.server.LocalServer

/** The debug screen opens from its route and saves the server URLs it is given; a blank field keeps the stored one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class DebugActivityTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun savesTheHttpUrlAndKeepsTheSocketUrlWhenBlank() {
        val socketUrl = DebugPrefs.socketUrl
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/debug").navigate()
        // Under Robolectric navigate() only records the start request; the intent is taken from
        // the shadow, which also checks that the route resolves to DebugActivity.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, started.component?.className)

        val activity = Robolectric.buildActivity(DebugActivity::class.java, started).setup().get()
        activity.findViewById<EditText>(R.id.http_url).setText("https://api.example.test/")
        activity.findViewById<EditText>(R.id.socket_url).setText("")
        activity.findViewById<View>(R.id.save_btn).performClick()

        assertEquals("https://api.example.test/", DebugPrefs.httpUrl)
        assertEquals(socketUrl, DebugPrefs.socketUrl)
    }
}
