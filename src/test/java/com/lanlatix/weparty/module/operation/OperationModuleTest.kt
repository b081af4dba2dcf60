package com.lanlatix.weparty.module.operation

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.live.message.AnchorMessage
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.operation.OperationServiceImpl
import com.lanlatix.weparty.operation.supersupporter.BecomeSuperSupporterDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** OperationModule loads the operation part's service (OperationServiceImpl): an anchor's message is answered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class OperationModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun aBecomeSuperSupporterMessageShowsItsDialog() {
        StandInSignIn.start()
        assertTrue(OperationModule.service is OperationServiceImpl)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The body is JSON with an empty "rewards" array, so the dialog is expected to open even
        // with nothing to award; the other arguments are passed as shown.
        val message = AnchorMessage(7L, AnchorMessageType.MESSAGE_BECOME_SUPER_SUPPORTER.type, 0, """{"rewards":[]}""", 0L)
        // The callback does nothing, since only the dialog's appearance is checked.
        OperationModule.showAnchorReply(activity.supportFragmentManager, message) { _, _ -> }
        // Lets the show transaction commit before the manager's fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is BecomeSuperSupporterDialog })
    }
}
