package com.lanlatix.weparty.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.setting.other.SettingOtherActivity
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * The home's start keeps the session it opens on (it refreshes the app's config, it does not renew the token): signed
 * out and in as another user, the home opened, the account deleted from the settings is gone on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HomeStartKeepsSessionTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    /**
     * Walks the view tree depth first and collects every QMUICommonListItemView; a matching view
     * is not searched any further.
     */
    private fun rows(view: View): List<QMUICommonListItemView> = when (view) {
        is QMUICommonListItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun deleteAfterSwitchingUsers() {
        signInOnPhoneLoginScreen("13900004444")
        openHome()
        // Logging out before the second sign-in makes the next home open on a different session
        // than the first.
        AccountModule.logout()
        val other = signInOnPhoneLoginScreen("13900005555")
        // The token is saved right after the second sign-in, before its home starts.
        val token = AccountModule.getToken()
        openHome()
        // the home's start-up runs over 3 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The token is still the same after 4 simulated seconds, so the start did not renew it.
        assertEquals(token, AccountModule.getToken())

        val settings = Robolectric.buildActivity(SettingOtherActivity::class.java).setup().get()
        // single() requires the screen to have exactly one row.
        rows(settings.findViewById(R.id.group_list)).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        // The confirm is pressed only after 31 simulated seconds have passed with the dialog up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The result of the wait is asserted, so the test fails if the account still exists when
        // the waiting stops.
        assertTrue(idleMainUntil { LocalServer.state.accounts.values.none { it.uid == other.uid } })
    }
}
