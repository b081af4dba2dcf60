package com.lanlatix.weparty.account.login.phone

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.account.AccountModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * Phone login with a password in the program, against the server (stand-in): a wrong password is refused with the
 * program's wrong-password message and the screen stays; the account's password signs the user in and opens home, where the user stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PhoneLoginActivityTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun wrongPasswordIsRefused_rightPasswordReachesHome() {
        LocalServer.start()
        val account = LocalServer.state.newAccount().apply {
            isNew = false
            gender = 1
            password = "secret123"
        }
        LocalServer.state.bindPhone(account, PhoneUtils.prependCountryCode("13900001111", "CN"))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PhoneLoginActivity::class.java)
            .putExtra("key_country_code", "CN")
            .putExtra("key_phone", "13900001111")

        val refused = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        refused.findViewById<EditText>(R.id.password_input).setText("wrong1234")
        refused.findViewById<View>(R.id.login_button).performClick()
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.account_password_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AccountModule.isLoggedIn())

        // a new screen: the login button lets one click through per second
        val signedIn = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        signedIn.findViewById<EditText>(R.id.password_input).setText("secret123")
        signedIn.findViewById<View>(R.id.login_button).performClick()
        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(AccountModule.isLoggedIn())
        assertEquals(account.uid, AccountModule.getUid())
        // home opens on the session: the user stays signed in
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(AccountModule.isLoggedIn())
        assertEquals(account.uid, AccountModule.getUid())
    }
}
