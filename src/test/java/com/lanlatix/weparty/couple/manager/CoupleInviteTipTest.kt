/*
 * Signs in on the local server, makes a second account, and calls CoupleModule.blockIntimacy for
 * that account with the exclusive-gift type, which brings up a confirm dialog on the bare
 * activity. Confirming the dialog sends the invite, and the test waits for the toast that reports
 * it.
 */
package com.lanlatix.weparty.couple.manager

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.idleMainUntil

/** An exclusive gift to a user without a couple offers to invite him; the sent invite shows its tip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CoupleInviteTipTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theSentInviteShowsItsTip() {
        StandInSignIn.start()
        val other = stubs.server.LocalServer.state.newAccount()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        CoupleModule.blockIntimacy(other.uid, IntimacyBlockType.SendExclusiveGift)
        // Looked up again on each call. The dialog is in the activity's own fragment manager, and
        // its platform Dialog exists only once it has been shown.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull() }
        idleMainUntil { dialog()?.dialog != null }
        // the couple type is chosen at first
        dialog()!!.requireDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The wait ends at the first toast of any kind, so the check on its text comes after it.
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast())
    }
}
