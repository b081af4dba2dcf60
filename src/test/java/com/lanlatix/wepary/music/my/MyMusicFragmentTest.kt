/*
 * Puts two songs in the app database, then opens the dialog that Router returns for "/music/room".
 * One song's file exists; the other points to a path that does not. The dialog lists only the
 * first, and the store is left with it alone. Clicking remove on that row empties both the list
 * and the store, and the empty view's button becomes visible.
 */
package com.lanlatix.wepary.music.my

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.music.model.MusicItem
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.wepary.music.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** "My music" lists the kept songs whose file is still there; remove drops the song from the list and the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MyMusicFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    /**
     * Runs the block on a new thread and waits for it, so database calls stay off the test's main
     * thread and finish before the next line.
     */
    private fun onWorker(block: () -> Unit) = Thread(block).apply { start(); join() }

    private fun stored(): List<MusicItem> {
        var items = emptyList<MusicItem>()
        // items is written by the worker and read after join, which orders the write before the
        // read.
        onWorker { items = App.instance.getDatabase().getDao().getItems() }
        return items
    }

    @Test
    fun keptSongsShown_removeDropsIt() {
        StandInSignIn.start()
        val song = File(App.instance.filesDir, "sea.mp3").apply { writeText("mp3") }
        onWorker {
            // Sea is the song with a real file, so it is the one expected at position 0.
            App.instance.getDatabase().getDao().addItem(MusicItem(audioId = 3, title = "Sea", artist = "Bo", duration = 200_000, path = song.path, addTime = 2))
            App.instance.getDatabase().getDao().addItem(MusicItem(audioId = 4, title = "Gone", duration = 200_000, path = "/nowhere/gone.mp3", addTime = 1))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is obtained from the router by path and shown under the tag "music".
        val dialog = Router.getFragment("/music/room") as BaseDialogFragment
        dialog.show(activity.supportFragmentManager, "music")

        val list = { dialog.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // Polled until the first row is bound with "Sea", because the list fills after the dialog
        // is shown.
        idleMainUntil { list()?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "Sea" }
        // The song whose file is gone is not shown, and is dropped from the store.
        assertEquals(1, list()!!.adapter!!.itemCount)
        assertEquals(listOf(3L), stored().map { it.audioId })

        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_remove).performClick()
        // Both conditions are polled together, as the store and the adapter are checked separately
        // and either may lag.
        idleMainUntil { stored().isEmpty() && list()?.adapter?.itemCount == 0 }
        assertEquals(emptyList<Long>(), stored().map { it.audioId })
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.btn_empty_error).visibility)
    }
}
