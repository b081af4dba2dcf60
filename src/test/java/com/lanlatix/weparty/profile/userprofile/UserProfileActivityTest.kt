/*
 * Opens another account's profile page and waits for its name to show as the server stores it. It
 * then clicks follow and waits until LocalServer.state.follows records the signed-in user
 * following that account.
 */
package com.lanlatix.weparty.profile.userprofile

import android.view.View
import android.widget.TextView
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** Another user's profile page shows the user as the server has them, and its follow button follows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class UserProfileActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheUserAndFollowsThem() {
        val me = StandInSignIn.start()
        val other = LocalServer.state.newAccount().apply { name = "Lina" }
        val activity = openProfile(other.uid)

        val name = activity.findViewById<TextView>(R.id.tv_name)
        // The name is bound after the page fetches the user, so it is awaited before the
        // assertion.
        idleMainUntil { name.text.toString() == "Lina" }
        assertEquals("Lina", name.text.toString())
        activity.findViewById<View>(R.id.follow_button).performClick()
        // follows maps a follower's uid to the uids he follows; a missing entry counts as not
        // followed.
        idleMainUntil { LocalServer.state.follows[me.uid]?.contains(other.uid) == true }
        assertTrue(LocalServer.state.follows[me.uid]?.contains(other.uid) == true)
    }
}
