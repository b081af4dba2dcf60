/*
 * Robolectric test that builds a bare FragmentActivity, looks up the sign-in entry fragment by its
 * route path, attaches it, taps its root view and checks that exactly one SignRewardDialog ends up
 * among the entry's child fragments. The main looper is drained after attaching and again after
 * the tap, so posted view work and fragment transactions have run before the count is taken.
 */
package com.lanlatix.weparty.operation.signinreward

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.operation.signinreward.dialog.SignRewardDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The routed sign-in entry opens the sign-in dialog when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SignInEntryFragmentTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun tapOpensTheDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val entry = Router.getFragment("/operation/sign_in_reward_entry") as BaseFragment
        // commitNow runs the add at once rather than queueing it, so requireView below already has
        // a view to click.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, entry).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        entry.requireView().performClick()
        // Runs the main-looper tasks queued by the click, such as the dialog's show transaction,
        // before the child fragments are counted.
        shadowOf(Looper.getMainLooper()).idle()
        // The count is exactly one, so a second tap handler or a duplicate show would also fail
        // here.
        assertEquals(1, entry.childFragmentManager.fragments.filterIsInstance<SignRewardDialog>().size)
    }
}
