/*
 * Launches SplashActivity twice with the same intent and checks each time that it finishes itself
 * and which activity it started next. Between the launches the test creates an account on the
 * LocalServer, binds a phone to it and logs in through loginManager, so the second launch sees a
 * signed-in user. Each check reads only the next started activity from the application's shadow,
 * so the steps must stay in this order.
 */
package com.lanlatix.weparty.splash

import android.content.Intent
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.account.login.LoginActivity
import com.lanlatix.weparty.account.login.manager.loginManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The launcher: with no one signed in it opens the login screen; once a user has logged in (phone and password,
 * through the program's login manager against the server stand-in) it opens home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SplashActivityTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun signedOutGoesToLogin_signedInGoesHome() {
        // The login below goes through this LocalServer, and tearDown shuts it down.
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(app, SplashActivity::class.java)

        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get().isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The same full number, with its country code prepended, is used for binding and for
        // login, so the two match.
        val fullPhone = PhoneUtils.prependCountryCode("13900001111", "CN")
        // The password set here must equal the one passed to phonePasswordLogin below.
        val account = LocalServer.state.newAccount().apply { isNew = false; gender = 1; password = "secret123" }
        LocalServer.state.bindPhone(account, fullPhone)
        // runBlocking waits for the suspending login to finish before the second launch.
        runBlocking { loginManager.phonePasswordLogin(fullPhone, "secret123", "CN") }

        assertTrue(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get().isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
