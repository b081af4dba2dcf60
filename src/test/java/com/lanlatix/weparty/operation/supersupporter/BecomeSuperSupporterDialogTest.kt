package com.lanlatix.weparty.operation.supersupporter

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.supersupporter.datasource.local.SuperSupporterLocalService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AnchorCalls
import testsupport.idleMainUntil

/** The routed super supporter dialog shows the rewards it is given; confirming replies "read" to the server's message and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BecomeSuperSupporterDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun confirmRepliesReadAndCloses() {
        val account = StandInSignIn.start()
        // MESSAGE_BECOME_SUPER_SUPPORTER
        val message = AnchorCalls.Message(messageId = 5L, messageType = 8, messageBody = "{}")
        // The same message object is kept in a local so its replyCode can be read after the tap.
        AnchorCalls.messagesOf(account.uid).add(message)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = Router.getFragment("/operation/become_super_supporter_dialog") as BaseDialogFragment
        // Arguments are set before show, while the fragment is not yet added.
        dialog.arguments = Bundle().apply {
            // One counted reward (rewardNum 1) and one with rewardDuration 7 * 86_400 = 604,800;
            // each resource name is a JSON map keyed by language.
            putParcelableArrayList("extra_reward_info", arrayListOf(
                RewardDetailData(rewardResourceName = """{"en":"Frame"}""", rewardNum = 1),
                RewardDetailData(rewardResourceName = """{"en":"Car"}""", rewardDuration = 7 * 86_400L)
            ))
            putLong("extra_message_id", 5L)
        }
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Two rewards were given, so the adapter must hold two rows.
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // Dismissal may finish on a later looper pass, so the test idles until the dialog has left
        // the fragment manager.
        idleMainUntil { !dialog.isAdded }

        assertFalse(dialog.isAdded)
        // 1 is the reply code the server recorded on the message once the dialog replied to it.
        assertEquals(1, message.replyCode)
        assertTrue(SuperSupporterLocalService.superSupporterMsgRead)
    }
}
