/*
 * Builds a share sheet through ShareBuilder with a fixed link, shows it on a bare
 * FragmentActivity, waits until its channel list has filled, then clicks the copy row and reads
 * the system clipboard. The link given to setLink is the same string compared against the
 * clipboard, so the two must change together.
 */
package com.lanlatix.weparty.share.ui

import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.room.rowWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import share.ShareBuilder
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The share sheet (route /share/bottom_share, opened by ShareBuilder) offers the channels; copy link copies the link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BottomShareDialogTest {

    @After
    fun tearDown() {
        // Stops the LocalServer after each test, so the next Robolectric test starts a fresh one.
        LocalServer.shutdown()
    }

    @Test
    fun opensWithTheChannelsAndCopiesTheLink() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // show() returns a nullable sheet, which the test checks and then attaches to the
        // activity's fragment manager itself.
        val sheet = ShareBuilder().setLink("https://pages.example/share/room?roomId=5").setShareText("Join").setSource("room").show()
        assertNotNull(sheet)
        sheet!!.show(activity.supportFragmentManager)
        val dialog = sheet as BottomShareDialog
        // The dialog's view only exists once the fragment transaction has run on the main looper,
        // so rv_list is looked up after this wait.
        idleMainUntil { dialog.isViewCreated }

        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The count of 4 matches the four labels checked next; adding or removing a channel means
        // changing both.
        idleMainUntil { list.adapter?.itemCount == 4 }
        listOf("Facebook", "WhatsApp", "Copy link", "More").forEach { assertNotNull(it, list.rowWithText(it)) }

        list.rowWithText("Copy link")!!.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link is read back from the first clip item as text.
        assertEquals("https://pages.example/share/room?roomId=5", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }
}
