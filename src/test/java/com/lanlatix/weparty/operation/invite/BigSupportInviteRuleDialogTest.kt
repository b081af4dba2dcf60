/*
 * Checks that on the big-supporter tab of InviteRewardActivity, tapping v_rule adds a
 * BigSupportInviteRuleDialog to BigSupportInviteFragment's child fragment manager, and that the
 * dialog's close button removes it. The uid is put on bigSupportInviteUsers, so the server counts
 * the user as a big supporter and tab 1 holds BigSupportInviteFragment. tearDown clears that list
 * and signs out.
 */
package com.lanlatix.weparty.operation.invite

import android.content.Intent
import android.view.View
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.MeTabCalls
import testsupport.idleMainUntil

/** The big-supporter page's "rules" opens the rule dialog; its close button closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BigSupportInviteRuleDialogTest {

    @After
    fun tearDown() {
        MeTabCalls.bigSupportInviteUsers.clear()
        StandInSignIn.stop()
    }

    @Test
    fun opensFromTheRulesAndCloses() {
        val me = StandInSignIn.start()
        MeTabCalls.bigSupportInviteUsers.add(me.uid)

        val intent = Intent(RuntimeEnvironment.getApplication(), Router.getRouteClass("/operation/inviteReward"))
            .putExtra("extra_tab", 1)
        val screen = Robolectric.buildActivity(InviteRewardActivity::class.java, intent).setup().get()
        idleMainUntil { screen.supportFragmentManager.fragments.any { it is BigSupportInviteFragment && it.view != null } }
        val page = screen.supportFragmentManager.fragments.first { it is BigSupportInviteFragment } as BigSupportInviteFragment

        page.requireView().findViewById<View>(R.id.v_rule).performClick()
        // The dialog is looked for among the page's child fragments, where it is shown, not the
        // activity's. Polling for its view makes requireView below safe to call.
        idleMainUntil { page.childFragmentManager.fragments.any { it is BigSupportInviteRuleDialog && it.view != null } }
        val dialog = page.childFragmentManager.fragments.first { it is BigSupportInviteRuleDialog } as BigSupportInviteRuleDialog
        dialog.requireView().findViewById<View>(R.id.close_button).performClick()
        // Removal can finish on later main-thread work, so the test polls until no rule dialog is
        // left instead of checking right after the click.
        idleMainUntil { page.childFragmentManager.fragments.none { it is BigSupportInviteRuleDialog } }
    }
}
