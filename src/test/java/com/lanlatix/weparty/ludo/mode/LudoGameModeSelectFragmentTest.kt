/*
 * Adds the ludo mode selection fragment to a bare activity, checks the quick mode and confirms. It
 * then reads the selected mode from the ludo view model obtained for that activity. The value only
 * appears after confirm, so the test polls for it.
 */
package com.lanlatix.weparty.ludo.mode

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The ludo mode choice: the mode checked when confirming is the one handed to the game's setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LudoGameModeSelectFragmentTest {

    @After
    fun tearDown() {
        // Stops the local server started with the application.
        LocalServer.shutdown()
    }

    @Test
    fun confirmHandsOnTheCheckedMode() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LudoGameModeSelectFragment()
        // `commitNow` attaches the fragment to the content view at once instead of queueing it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleMainUntil { fragment.view != null }
        // The quick check has to be clicked before confirm; confirm hands on whichever mode is
        // checked at that moment.
        fragment.requireView().findViewById<View>(R.id.quick_check).performClick()
        fragment.requireView().findViewById<View>(R.id.confirm_btn).performClick()

        // Obtained from the same activity the fragment lives in, so it holds what the fragment
        // wrote. The `!!` fails if no view model is returned.
        val viewModel = LudoGameManager.getLudoViewModel(activity)!!
        // The selected value arrives after confirm, so the test waits for it to be non-null before
        // comparing it.
        idleMainUntil { viewModel.getSelectedGameModeLive().value != null }
        assertEquals(LudoGameMode.QUICK, viewModel.getSelectedGameModeLive().value)
    }
}
