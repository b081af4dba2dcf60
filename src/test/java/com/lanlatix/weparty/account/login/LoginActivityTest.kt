/*
 * Opens the login screen directly from a plain intent, clicks its phone login view and checks that
 * the next activity the application started is the phone number screen.
 */
package com.lanlatix.weparty.account.login

import android.content.Intent
import android.view.View
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.phone.PhoneInputActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The login screen: its phone login way opens the phone number screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LoginActivityTest {

    @After
    fun tearDown() {
        // The application started the local server in its onCreate, so it is shut down after the
        // test.
        LocalServer.shutdown()
    }

    @Test
    fun phoneLoginWayOpensPhoneInput() {
        val app = RuntimeEnvironment.getApplication()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()

        login.findViewById<View>(R.id.phone_login).performClick()
        // The start may happen after posted work, so the test waits; peek leaves it queued for the
        // next line to take.
        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PhoneInputActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
