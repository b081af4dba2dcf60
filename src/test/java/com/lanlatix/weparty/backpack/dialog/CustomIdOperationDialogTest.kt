/*
 * Adds a CUSTOM_ID item to the signed-in account's backpack on LocalServer, opens BackpackActivity
 * and presses use on the first card, which must open CustomIdOperationDialog. Typing 7777 must
 * enable confirm. Confirming must record 7777 in BackpackCalls.goodIds for the user, remove the
 * item and dismiss the dialog. Each stage waits with idleMainUntil, because the dialog and the
 * server calls finish later.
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
import testsupport.idleMainUntil

/**
 * Using a custom-ID card from the backpack: the ID typed into the dialog becomes the user's on the server stand-in,
 * the card is spent and the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CustomIdOperationDialogTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun usingTheCardMakesTheTypedIdTheUsers() {
        val account = StandInSignIn.start()
        // Seeded before the activity starts, so the first load lists it.
        BackpackCalls.itemsOf(account.uid).add(BackpackCalls.Item(9, PackageItemType.CUSTOM_ID.type, 3, 86_400, 1, "https://cdn.example/id.png", null))
        val activity = Robolectric.buildActivity(BackpackActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the first card's use button exists, meaning the list has loaded and a view
        // holder is bound.
        idleMainUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.btn_use) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.btn_use).performClick()

        idleMainUntil { fm.findFragmentByTag("CustomIdOperationDialog")?.view != null }
        val dialog = fm.findFragmentByTag("CustomIdOperationDialog")!!
        val view = dialog.requireView()
        // Typing the ID is what must enable confirm, and the next line checks that.
        view.findViewById<EditText>(R.id.et_use_custom_id).setText("7777")
        assertTrue(view.findViewById<TextView>(R.id.btn_confirm).isEnabled)
        view.findViewById<TextView>(R.id.btn_confirm).performClick()

        // dialog is the instance captured earlier, so isAdded turning false shows that this same
        // dialog was dismissed.
        idleMainUntil { BackpackCalls.goodIds[account.uid] != null && !dialog.isAdded }
        // An exact set: the typed text "7777" must arrive as the Long 7777 and be the only ID
        // held.
        assertEquals(setOf(7777L), BackpackCalls.goodIds[account.uid])
        assertTrue(BackpackCalls.itemsOf(account.uid).isEmpty())
    }
}
