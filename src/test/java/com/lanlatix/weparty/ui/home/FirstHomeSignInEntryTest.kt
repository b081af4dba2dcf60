package com.lanlatix.weparty.ui.home

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.OperationCalls
import testsupport.idleMainUntil

/**
 * The phone login connects the socket (the app is in the foreground), so the home opened right after it shows the daily
 * sign-in entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FirstHomeSignInEntryTest {

    @After
    fun tearDown() {
        OperationCalls.signInRewards.clear()
        LocalServer.shutdown()
    }

    @Test
    fun signInEntryShows() {
        OperationCalls.signInRewards.add(OperationCalls.SignInReward("", "10 coins"))
        signInOnPhoneLoginScreen("13900002222")
        val roomTab = openHome()
        assertTrue(idleMainUntil { roomTab.childFragmentManager.findFragmentByTag("SignInRewardEntry") != null })
    }
}
