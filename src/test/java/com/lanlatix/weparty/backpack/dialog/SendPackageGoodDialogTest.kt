/*
 * Walks through sending an item from start to finish. The signed-in sender's backpack on
 * LocalServer holds one item, and the send button on its card opens SendPackageGoodDialog. The
 * receiver's sid typed there leads to SendPackageItemConfirmDialog, which shows the receiver's
 * name. Pressing send there must move the item. The assertions read BackpackCalls directly, so
 * they check the server's lists rather than the screen.
 */
package com.lanlatix.weparty.backpack.dialog

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.backpack.BackpackActivity
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.module.backpack.PackageItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackpackCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * Sending a backpack item from the backpack: the receiver is found by the short ID typed in, the confirm dialog shows
 * them, and confirming moves the item to the receiver's backpack on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SendPackageGoodDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theItemGoesToTheUserOfTheTypedId() {
        val sender = StandInSignIn.start()
        // A second account on LocalServer; its name is what the confirm dialog is expected to
        // show.
        val receiver = LocalServer.state.newAccount().apply { name = "Mira" }
        // The third argument, 12, is what the receiver's item is expected to carry as linkId after
        // the transfer.
        BackpackCalls.itemsOf(sender.uid).add(BackpackCalls.Item(7, PackageItemType.GOOD.type, 12, 86_400, 1, "https://cdn.example/item.png", 1))
        val activity = Robolectric.buildActivity(BackpackActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the card's send button, which appears only after the list loads and binds.
        idleMainUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.btn_send) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btn_send).performClick()

        idleMainUntil { fm.findFragmentByTag("SendPackageGoodDialog")?.view != null }
        val send = fm.findFragmentByTag("SendPackageGoodDialog")!!.requireView()
        // The receiver is looked up by sid, not by uid, so the typed text is receiver.sid.
        send.findViewById<EditText>(R.id.et_user_id).setText(receiver.sid.toString())
        send.findViewById<TextView>(R.id.btn_confirm).performClick()

        // The confirm dialog's appearance is the sign that the lookup of the typed ID answered.
        idleMainUntil { fm.findFragmentByTag("SendPackageItemConfirmDialog")?.view != null }
        val confirm = fm.findFragmentByTag("SendPackageItemConfirmDialog")!!.requireView()
        assertEquals(receiver.name, confirm.findViewById<TextView>(R.id.send_package_item_confirm_dialog_nickname).text.toString())
        confirm.findViewById<TextView>(R.id.send_package_item_confirm_dialog_send).performClick()
        // Waits on the receiver's side, and the sender's list is then checked to be empty, so a
        // copy instead of a move fails.
        idleMainUntil { BackpackCalls.itemsOf(receiver.uid).isNotEmpty() }
        // Compares only linkId, and the receiver's list must hold exactly that one entry.
        assertEquals(listOf(12), BackpackCalls.itemsOf(receiver.uid).map { it.linkId })
        assertTrue(BackpackCalls.itemsOf(sender.uid).isEmpty())
    }
}
