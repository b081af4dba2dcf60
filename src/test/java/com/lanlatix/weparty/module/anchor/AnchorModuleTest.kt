package com.lanlatix.weparty.module.anchor

import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.anchor.manager.AnchorModuleService
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.operation.supersupporter.BecomeSuperSupporterDialog
import com.lanlatix.weparty.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.AnchorCalls
import testsupport.idleMainUntil

/** AnchorModule loads the anchor part's service (AnchorModuleService): the home shows the user's pending anchor message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AnchorModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theHomeOpensThePendingBecomeSuperSupporterMessage() {
        val me = StandInSignIn.start()
        val type = AnchorMessageType.MESSAGE_BECOME_SUPER_SUPPORTER.type
        // Seeds message id 7 with the type's code and a payload whose rewards list is empty.
        AnchorCalls.messagesOf(me.uid).add(AnchorCalls.Message(7L, type, """{"rewards":[]}"""))
        // Checked before the home is built, so a failure points at the module's service lookup
        // rather than at the home.
        assertTrue(AnchorModule.service is AnchorModuleService)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        // commitNow attaches the home at once, so its child fragment manager can be read right
        // away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // idleMainUntil's Boolean result is asserted, so the dialog must appear before the wait
        // gives up.
        assertTrue(idleMainUntil { home.childFragmentManager.fragments.any { it is BecomeSuperSupporterDialog } })
    }
}
