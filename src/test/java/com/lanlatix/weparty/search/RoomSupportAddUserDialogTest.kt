/*
 * Runs the whole add-supporter path against LocalServer. It signs in as the room owner, creates a
 * second account and opens RoomSupportAddUserDialog. It then searches that account's uid, presses
 * the row's add button and confirms in the nested confirm dialog. Finally it checks
 * SearchCalls.roomSupporters, the host callback count and the row label. Search and add complete
 * asynchronously, so idleMainUntil waits for the adapter to fill and for the callback. The
 * RecyclerView only has children after a layout pass, so the test forces one with measure and
 * layout each time it reads a row.
 */
package com.lanlatix.weparty.search

import android.os.Looper
import testsupport.idleMainUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import stubs.server.SearchCalls

/**
 * The room owner looks a user up by id and adds them as a supporter of the room (after the confirm): the server
 * stand-in keeps them, the row shows them added and the host is told.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomSupportAddUserDialogTest {

    /**
     * Runs after the test even when an assertion fails, pairing with StandInSignIn.start() in the
     * test body.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun foundUserIsAddedAsSupporter() {
        // The owner's uid is the key under which the added supporter is looked up at the end.
        val owner = StandInSignIn.start()
        val user = LocalServer.state.newAccount()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var told = 0
        // The third argument is an empty list, and the trailing lambda counts how often the host
        // is told about an addition.
        RoomSupportAddUserDialog.show(activity.supportFragmentManager, "add", emptyList()) { told++ }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RoomSupportAddUserDialog>().single()
        val root = dialog.requireView()
        root.findViewById<EditText>(R.id.et_search).setText(user.uid.toString())
        root.findViewById<View>(R.id.btn_search).performClick()
        val list = root.findViewById<RecyclerView>(R.id.rv_users)
        // The search reply arrives asynchronously; the adapter stays empty until then.
        idleMainUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Searching one exact uid must give exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)

        list.getChildAt(0).findViewById<View>(R.id.add_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is a child of the search dialog, so it is found in
        // dialog.childFragmentManager, not the activity's manager.
        val confirm = dialog.childFragmentManager.fragments.filterIsInstance<RoomSupportAddUserConfirmDialog>().single()
        confirm.requireView().findViewById<View>(R.id.positive_button).performClick()
        // The add request finishes asynchronously; told only changes once the host has been
        // notified.
        idleMainUntil { told > 0 }

        assertEquals(1, told)
        // The owner's supporter set must hold exactly the new uid, with no other entries.
        assertEquals(setOf(user.uid), SearchCalls.roomSupporters[owner.uid])
        // A second layout pass picks up the rebound row, whose button now shows the
        // room_support_added text.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals(activity.getString(R.string.room_support_added),
            list.getChildAt(0).findViewById<TextView>(R.id.add_button).text.toString())
    }
}
