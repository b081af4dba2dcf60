package com.lanlatix.weparty.account.login.password

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.common.Result2
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.account.register.RegisterProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * Setting the password of a phone account just signed up with its verify code (through the program's login manager,
 * against the server stand-in): the password is saved on the server and the new user goes on to registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SetPasswordActivityTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun passwordIsSavedAndNewUserGoesToRegister() {
        LocalServer.start()
        val fullPhone = PhoneUtils.prependCountryCode("512345678", "SA")
        val code = LocalServer.state.issueVerifyCode(fullPhone)
        val signUp = runBlocking { loginManager.phoneVerifyCodeRegister(fullPhone, code, "SA") }
        val loginResult = (signUp as Result2.Success).data.data!!
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SetPasswordActivity::class.java)
            .putExtra("key_country_code", "SA")
            .putExtra("key_phone", "512345678")
            .putExtra("key_login_result", loginResult)

        val screen = Robolectric.buildActivity(SetPasswordActivity::class.java, intent).setup().get()
        screen.findViewById<EditText>(R.id.password_input).setText("secret123")
        screen.findViewById<View>(R.id.submit_button).performClick()

        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RegisterProfileActivity::class.java.name, next.component?.className)
        // the gender is not picked yet: registration opens at its first page, the gender page
        assertFalse(next.hasExtra("extra_index"))
        assertEquals("secret123", LocalServer.state.accounts[loginResult.userInfo.uid]!!.password)
    }
}
