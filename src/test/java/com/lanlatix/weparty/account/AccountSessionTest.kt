/*
 * Signs a local-server account in through StandInSignIn. Checks that the account module reports
 * that user and that its token maps back to the same uid in the local server's state. Then checks
 * that logging out clears both.
 */
package com.lanlatix.weparty.account

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.account.AccountModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** Signed in through the phone login, the account module answers the stand-in's session; signed out, none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AccountSessionTest {

    /**
     * stop signs out through the program and shuts the local server down, so the next test starts
     * signed out.
     */
    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun accountModuleAnswersTheSessionOfThePhoneLogin() {
        val account = StandInSignIn.start()
        assertTrue(AccountModule.isLoggedIn())
        assertEquals(account.uid, AccountModule.getUid())
        assertEquals(account.uid, LocalServer.state.session(AccountModule.getToken())?.uid)

        AccountModule.logout(false)
        assertFalse(AccountModule.isLoggedIn())
        // Signed out, the token reads as the empty string.
        assertEquals("", AccountModule.getToken())
    }
}
