/*
 * Puts an offer of ID 8888 from a second account to the signed-in one on LocalServer. The test
 * then shows ReceiveCustomIdDialog on its own in a bare FragmentActivity, passing a GiftGoodId
 * that matches the offer as its argument. It checks the sender and ID texts, presses receive,
 * confirms the CommonDialog that opens as a child fragment, and waits for the dialog to close. The
 * server must then hold 8888 for the user and have no offers left.
 */
package com.lanlatix.weparty.backpack.dialog

import android.os.Bundle
import testsupport.idleMainUntil
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.backpack.GiftGoodId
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
import stubs.server.BackpackCalls
import stubs.server.LocalServer

/**
 * A custom ID sent as a gift: the dialog shows who sent which ID, and receiving it (after the confirm) makes the ID
 * the user's on the server stand-in and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ReceiveCustomIdDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun receivingTheOfferedIdMakesItTheUsers() {
        val account = StandInSignIn.start()
        val uid = account.uid
        val sender = LocalServer.state.newAccount().uid
        // The offer's id is what links the dialog's GiftGoodId to this server entry; the other
        // fields are repeated below with the same values.
        val offer = BackpackCalls.offerGoodId(sender, uid, "8888", 8888L, 3 * 86400L)

        // A plain FragmentActivity serves as host, since the dialog gets its input from its
        // arguments.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ReceiveCustomIdDialog().apply {
            // The key must match the one the dialog reads, and GiftGoodId's fields mirror the
            // offer's.
            arguments = Bundle().apply { putParcelable("extra_gift_good_id", GiftGoodId(offer.id, sender, "8888", 8888L, 3 * 86400L)) }
        }
        dialog.show(activity.supportFragmentManager)
        // Runs pending main-looper work so the show transaction commits and the dialog's view
        // exists.
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        // The sender is shown by uid; a sender uid of 12, for example, gives "12 sent you 8888".
        assertEquals("$sender sent you 8888", view.findViewById<TextView>(R.id.message_text).text.toString())
        assertEquals("8888", view.findViewById<TextView>(R.id.id_text).text.toString())

        view.findViewById<View>(R.id.receive_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog lives in the dialog's child fragment manager, not the activity's, and
        // single() fails if none or more than one is open.
        dialog.childFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm.performClick()
        // Waits for the server call and the dismissal together.
        idleMainUntil { !dialog.isAdded }

        assertFalse(dialog.isAdded)
        assertEquals(setOf(8888L), BackpackCalls.goodIds[uid])
        // Receiving consumes the offer, so none remains in BackpackCalls.offers.
        assertTrue(BackpackCalls.offers.isEmpty())
    }
}
