package com.lanlatix.weparty.ui.home

import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.operation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.OperationCalls
import testsupport.idleMainUntil

/**
 * The session is renewed twice after the first home (as the program renews it when the server says the token expired;
 * each old token is no longer valid); on the second home the daily sign-in dialog's "Sign in" signs today in on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SecondHomeSignInTest {

    @After
    fun tearDown() {
        OperationCalls.signInRewards.clear()
        LocalServer.shutdown()
    }

    @Test
    fun signInSucceedsAfterRenewal() {
        OperationCalls.signInRewards.add(OperationCalls.SignInReward("", "10 coins"))
        val account = signInOnPhoneLoginScreen("13900003333")
        openHome()
        // renewed twice: each renewal makes the token before it invalid; a renewal asked while the last one is still
        // finishing is dropped (one runs at a time), so it is asked again until the token changes
        repeat(2) {
            val oldToken = AccountModule.getToken()
            idleMainUntil {
                if (AccountModule.getToken() == oldToken) AccountModule.refreshToken()
                AccountModule.getToken() != oldToken
            }
            assertNull(LocalServer.state.session(oldToken))
        }

        val roomTab = openHome()
        val dialog = { roomTab.childFragmentManager.findFragmentByTag("SignInRewardDialog") as DialogFragment? }
        idleMainUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.btn_sign_in).performClick()
        idleMainUntil { dialog()!!.requireView().findViewById<View>(R.id.reward_container).visibility == View.VISIBLE }
        assertEquals(1, OperationCalls.signIns[account.uid]?.signedDays)
    }
}
