/*
 * Signs in, opens SettingOtherActivity and deletes the account through its single list row and the
 * CommonDialog that row opens. The dialog's confirm view starts disabled. The test advances the
 * main looper's clock past the countdown rather than waiting in real time. It then confirms and
 * waits until LocalServer holds no account with the signed-in uid. rows() walks the view tree for
 * QMUICommonListItemView instances, depth first.
 */
package com.lanlatix.weparty.setting.other

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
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

/** Deleting the account: the confirm button waits out its countdown, then the server deletes the signed-in account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SettingOtherActivityTest {

    /**
     * Signs out after each test, even a failed one.
     */
    @After
    fun tearDown() = StandInSignIn.stop()

    /**
     * Returns item views in layout order without looking inside them.
     */
    private fun rows(view: View): List<QMUICommonListItemView> = when (view) {
        is QMUICommonListItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun deleteAccountAfterTheCountdown() {
        val me = StandInSignIn.start()
        val activity = Robolectric.buildActivity(SettingOtherActivity::class.java).setup().get()
        // single() also asserts that the group list holds exactly one row.
        rows(activity.findViewById(R.id.group_list)).single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        val confirm = dialog.requireView().findViewById<View>(R.id.tv_confirm)
        assertFalse(confirm.isEnabled)

        // Advances the looper clock by 31 seconds and runs every task due in that time; the
        // countdown must end within it for the next assertion to hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Deletion completes asynchronously; the check scans all accounts by uid.
        idleMainUntil { LocalServer.state.accounts.values.none { it.uid == me.uid } }
        assertTrue(LocalServer.state.accounts.values.none { it.uid == me.uid })
    }
}
