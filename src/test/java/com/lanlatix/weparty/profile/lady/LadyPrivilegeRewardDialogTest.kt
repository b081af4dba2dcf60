/*
 * Shows LadyPrivilegeRewardDialog with a fans count of 25 and checks that its text starts with the
 * reward string formatted with that count, and that its action button starts the activity routed
 * at "/web/full_screen" with WebUrls.ladyUrl as the url extra. The route is pointed at an empty
 * WebScreen so the started intent can be read back. The route in place when the test object is
 * built is kept in previousRoute and registered again in tearDown, so the override does not carry
 * into later tests.
 */
package com.lanlatix.weparty.profile.lady

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.web.WebUrls
import com.lanlatix.frame.router.RouteTable
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.profile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/** The lady privilege reward (opened with the fans count the push names) shows that count and opens the lady page. */
@RunWith(RobolectricTestRunner::class)
class LadyPrivilegeRewardDialogTest {

    /**
     * Empty activity used only as the route target; its class name identifies the started intent.
     */
    class WebScreen : Activity()

    /**
     * Read at construction, before the test registers its override; if it is null, tearDown
     * registers nothing.
     */
    private val previousRoute = Router.getRouteClass("/web/full_screen")

    @After
    fun tearDown() {
        previousRoute?.let { cls -> Router.register(object : RouteTable { override val routes = mapOf("/web/full_screen" to cls) }) }
    }

    @Test
    fun showsTheFansCountAndOpensTheLadyPage() {
        setUpContextAndImages()
        Router.register(object : RouteTable { override val routes = mapOf<String, Class<*>>("/web/full_screen" to WebScreen::class.java) })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LadyPrivilegeRewardDialog().apply { arguments = Bundle().apply { putLong("extra_fans_count", 25L) } }
        dialog.show(activity.supportFragmentManager, "LadyPrivilegeRewardDialog")
        // Idling the main looper lets the dialog's show transaction run, so requireView has a
        // view.
        shadowOf(Looper.getMainLooper()).idle()

        val text = dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString()
        // startsWith rather than equals lets the dialog add text after the formatted string; the
        // text itself is the failure message.
        assertTrue(text, text.startsWith(activity.getString(R.string.profile_lady_privilege_avatar_reward, 25L)))

        dialog.requireView().findViewById<View>(R.id.btn_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's shadow activity records the start request made by the click, and
        // nextStartedActivity hands it back.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebScreen::class.java.name, started.component?.className)
        assertEquals(WebUrls.ladyUrl, started.getStringExtra("extra_url"))
    }
}
