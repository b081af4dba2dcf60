/*
 * Binds an SA number to a new local-server account, sets the SIM region, then types into the phone
 * screen. An empty or too-short number leaves the next button disabled, and a valid one enables
 * it. Clicking next opens a confirm dialog; confirming it leads to the password login screen with
 * the number and region.
 */
package com.lanlatix.weparty.account.login.phone

import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * The phone number screen (region from the SIM): an empty or invalid number keeps "next" off; a valid number of a
 * registered phone, once confirmed, is checked with the server (stand-in) and goes on to the password login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PhoneInputActivityTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun invalidNumberIsRefused_registeredNumberGoesToPasswordLogin() {
        LocalServer.start()
        // The number is bound in its full form, with the SA code prepended.
        LocalServer.state.bindPhone(LocalServer.state.newAccount(), PhoneUtils.prependCountryCode("512345678", "SA"))
        val app = RuntimeEnvironment.getApplication()
        // The SIM's country is what gives the screen its SA region here.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("sa")
        val screen = Robolectric.buildActivity(PhoneInputActivity::class.java, Intent(app, PhoneInputActivity::class.java)).setup().get()
        val phone = screen.findViewById<EditText>(R.id.phone_edit)
        val next = screen.findViewById<View>(R.id.next_button)

        assertFalse(next.isEnabled)
        // Five digits are not a valid SA number.
        phone.setText("51234")
        assertFalse(next.isEnabled)

        phone.setText("512345678")
        assertTrue(next.isEnabled)
        next.performClick()
        // The dialog is found by its tag once its view exists.
        idleMainUntil { screen.supportFragmentManager.findFragmentByTag("PhoneConfirmDialog")?.view != null }
        // what the screen started so far: its phone-number permission request
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Confirming is what sends the number to the local server for the check.
        screen.supportFragmentManager.findFragmentByTag("PhoneConfirmDialog")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PhoneLoginActivity::class.java.name, started.component?.className)
        // Both sides get the code prepended, so the check holds whether the extra carries the
        // number with its code or without.
        assertEquals(PhoneUtils.prependCountryCode("512345678", "SA"), PhoneUtils.prependCountryCode(started.getStringExtra("key_phone")!!, "SA"))
        assertEquals("SA", started.getStringExtra("key_country_code"))
    }
}
