/*
 * Registers AudioProvider under MediaStore's authority, so LocalMusicFragment's audio queries read
 * rows the test writes, with read permissions granted. Two songs are given: one lasting 180000 ms
 * and one lasting 500 ms. Only the first is listed, both on opening and after the scan button
 * reloads the list. Clicking that row's add button stores it in the app database, which is polled
 * on a separate thread until it holds the song.
 */
package com.lanlatix.wepary.music.local

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** The device's songs (MediaStore) show on the local tab; the add button keeps the song as "my music". */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LocalMusicFragmentTest {

    /** The device's audio: one row per song; the album query finds no album art. */
    class AudioProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // A query that names its columns gets an empty cursor of those columns. Only a query
            // with no projection returns the song rows.
            if (projection != null) return MatrixCursor(projection)
            // The column order matches each row array: id, file path, album id, album, artist,
            // duration in ms, title.
            val columns = arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE
            )
            return MatrixCursor(columns).apply { rows.forEach { addRow(it) } }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * The rows live in the companion, so the provider instance Robolectric creates and the
             * test share them; tearDown clears them.
             */
            val rows = mutableListOf<Array<Any?>>()
        }
    }

    @After
    fun tearDown() {
        AudioProvider.rows.clear()
        StandInSignIn.stop()
    }

    @Test
    fun deviceSongShown_addKeepsItAsMyMusic() {
        StandInSignIn.start()
        // A real file is written for River's path. The clip's file is never created.
        val song = File(App.instance.filesDir, "river.mp3").apply { writeText("mp3") }
        // Id 7 and 180000 ms: this is the row expected both on screen and in the store.
        AudioProvider.rows += arrayOf<Any?>(7L, song.path, 1L, "Album", "Ann", 180_000, "River")
        AudioProvider.rows += arrayOf<Any?>(8L, File(song.parentFile, "clip.mp3").path, 1L, "Album", "Ann", 500, "Clip")
        // Installed before the activity and fragment are created, so the fragment's first query
        // already reaches it.
        Robolectric.setupContentProvider(AudioProvider::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both READ_MEDIA_AUDIO and READ_EXTERNAL_STORAGE are granted, so whichever one the
        // fragment checks is held.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val fragment = LocalMusicFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val row = { list.findViewHolderForAdapterPosition(0)?.itemView }
        // The songs are read on opening; once shown, scan reads the device again.
        idleMainUntil { row()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "River" }
        // The adapter's items before the scan. The wait below detects the reload by a new list
        // object, not by changed contents.
        val opened = (list.adapter as MultiTypeAdapter).items
        fragment.requireView().findViewById<TextView>(R.id.scan_button).performClick()
        idleMainUntil { (list.adapter as MultiTypeAdapter).items !== opened }
        // The clip of half a second is left out.
        assertEquals(1, list.adapter!!.itemCount)
        // After the reload, row 0 may not be bound yet, so the title is awaited again before the
        // click.
        idleMainUntil { row()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "River" }

        row()!!.findViewById<android.view.View>(R.id.iv_add).performClick()
        // Each poll reads the store on a new thread and joins it, so the DAO call stays off the
        // main thread the test runs on.
        val stored = {
            var items = emptyList<app.music.model.MusicItem>()
            Thread { items = App.instance.getDatabase().getDao().getItems() }.apply { start(); join() }
            items
        }
        idleMainUntil { stored().isNotEmpty() }
        // The stored item keeps the provider's id 7 as audioId, along with the title River.
        assertEquals(listOf(7L to "River"), stored().map { it.audioId to it.title })
    }
}
