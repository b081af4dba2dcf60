/*
 * Drives a phone login through PhoneLoginActivity against LocalServer, then checks that
 * ProfileModule reports the logged-in account's uid, sid and name. The account is created and
 * bound to a phone before the screen opens, the screen gets that country and number as extras so
 * only the password is typed, and the asserts run once ProfileModule has a current user. tearDown
 * shuts LocalServer down, matching the start at the top of the test.
 */
package com.lanlatix.weparty.profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.phone.PhoneLoginActivity
import com.lanlatix.weparty.module.profile.ProfileModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** After a phone login in the program, the profile module answers the signed-in user as the server (stand-in) has them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ProfileServiceImplTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun signedInUserIsTheCurrentUser() {
        LocalServer.start()
        // The password set here is the one typed at login, and the name is what ProfileModule must
        // report.
        val account = LocalServer.state.newAccount().apply { isNew = false; password = "secret123"; name = "Mira" }
        // The account is bound to the number in the form prependCountryCode gives for CN, while
        // the screen gets the bare number and the country code apart; both must name the same
        // phone for the login to reach this account.
        LocalServer.state.bindPhone(account, PhoneUtils.prependCountryCode("13900002222", "CN"))
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity::class.java)
            .putExtra("key_country_code", "CN").putExtra("key_phone", "13900002222")
        val activity = Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.password_input).setText("secret123")
        activity.findViewById<View>(R.id.login_button).performClick()
        // Waiting on ProfileModule rather than on the screen means the asserts run only once a
        // user record exists there.
        idleMainUntil { ProfileModule.getCurrentUserInfo() != null }

        // Each getter is checked against the server account, so a login that stored the user info
        // but not the ids, or the reverse, fails.
        assertEquals(account.uid, ProfileModule.getCurrentUid())
        assertEquals(account.sid, ProfileModule.getCurrentSid())
        assertEquals(account.uid, ProfileModule.getCurrentUserInfo()?.uid)
        assertEquals("Mira", ProfileModule.getCurrentUserInfo()?.name)
    }
}
