/*
 * Drives the verify-code screen against LocalServer in one test. The server issues a code for the
 * phone, and a different code typed into the PIN field must be refused with no navigation and no
 * sign-in. Then a simulated SMS Retriever broadcast carrying the real code must fill the field,
 * sign the user in and start SetPasswordActivity. LocalServer is started inside the test and shut
 * down after it.
 */
package com.lanlatix.weparty.account.login.verifycode

import android.content.Intent
import android.widget.EditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.data.GetVerifyCodeReason
import com.lanlatix.weparty.account.login.manager.SMSBroadcastReceiver
import com.lanlatix.weparty.account.login.password.SetPasswordActivity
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
 * Signing up with the code the server (stand-in) sent to the phone: a wrong code typed in is refused with the
 * program's invalid-code message; the code read from the SMS (SMSBroadcastReceiver) fills the field, signs the new
 * user in and opens the set-password screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class VerifyCodeActivityTest {

    @After
    fun tearDown() {
        // Runs after the test even when an assertion fails, so the server started at the top of
        // the test is stopped either way.
        LocalServer.shutdown()
    }

    @Test
    fun wrongCodeIsRefused_smsCodeSignsIn() {
        LocalServer.start()
        // The code is issued for the number with the SA country code prepended, while the intent
        // below carries the bare number and the country as separate extras.
        val code = LocalServer.state.issueVerifyCode(PhoneUtils.prependCountryCode("512345678", "SA"))
        val app = RuntimeEnvironment.getApplication()
        // The extra keys must match the ones VerifyCodeActivity reads; REGISTER is the reason
        // under which the test expects SetPasswordActivity to open at the end.
        val intent = Intent(app, VerifyCodeActivity::class.java)
            .putExtra("key_country_code", "SA")
            .putExtra("key_phone", "512345678")
            .putExtra("key_get_verify_code_reason", GetVerifyCodeReason.REGISTER)
        val screen = Robolectric.buildActivity(VerifyCodeActivity::class.java, intent).setup().get()

        // Picks a code that always differs from the issued one: if the server issued 111111 the
        // test types 222222, otherwise it types 111111. No button is pressed, so setting the text
        // alone has to start the check.
        screen.findViewById<EditText>(R.id.pin_input).setText(if (code == "111111") "222222" else "111111")
        // Waits for the server's answer to produce a toast instead of assuming a fixed delay.
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.account_invalid_verify_code), ShadowToast.getTextOfLatestToast())
        // A refused code must neither start another screen nor sign in.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AccountModule.isLoggedIn())

        // Builds the intent that the SMS Retriever API broadcasts on success. The message only has
        // to contain the code somewhere, for example "Your code is 123456".
        val sms = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is $code")
        // The receiver is called directly instead of through a sent broadcast, so delivery does
        // not depend on the receiver being registered.
        SMSBroadcastReceiver().onReceive(app, sms)
        // The peek call leaves the started intent queued, so nextStartedActivity below still
        // returns it.
        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(code, screen.findViewById<EditText>(R.id.pin_input).text.toString())
        assertEquals(SetPasswordActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(AccountModule.isLoggedIn())
    }
}
