/*
 * Calls the login manager's kickOut with the token-expired reason and takes the activity it
 * starts. Builds that activity from the very same intent, then reads the title of the dialog the
 * login screen shows.
 */
package com.lanlatix.weparty.account.login

import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.manager.LoginManager
import com.lanlatix.weparty.account.login.manager.loginManager
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.account.data.UserKickReason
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

/** A kicked-out user lands on the login screen, which tells why (here: the login expired). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LoginActivityKickOutTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun kickOutShowsTheReason() {
        val app = RuntimeEnvironment.getApplication()
        (loginManager as LoginManager).kickOut(UserKickReason.REASON_LOCAL_KICK_TOKEN_EXPIRE)
        // nextStartedActivity removes the start from the application's queue, so it can be read
        // only once.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component?.className)

        // The started intent is used as it is, so whatever kickOut put in it reaches the screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        // The dialog comes up after posted work, and its view must exist before findViewById can
        // be called on it.
        idleMainUntil { login.supportFragmentManager.fragments.any { it is CommonDialog && it.view != null } }
        // single() fails if there is no dialog or more than one.
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        assertEquals(app.getString(R.string.account_token_expire), dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
