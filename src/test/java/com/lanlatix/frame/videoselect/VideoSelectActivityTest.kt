/*
 * Fills a content provider registered under the media store authority with one video row. Opens
 * the picker with a source extra, waits for its list and lays the list out to read the row's
 * length label. Then taps the row and checks the result the activity finishes with.
 */
package com.lanlatix.frame.videoselect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import com.lanlatix.weparty.R
import com.lanlatix.weparty.videoselect.VideoSelectActivityTest.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import testsupport.forgetFileProviderRoots
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages
import java.io.File

/** The frame's video picker lists the media store's videos (length m:ss) and hands the tapped one back with the caller's source. */
@RunWith(RobolectricTestRunner::class)
class VideoSelectActivityTest {

    @After
    fun tearDown() {
        // The provider's rows live in a shared object, so they are emptied here to leave none to a
        // later test in the same process.
        MediaStoreProvider.rows.clear()
        forgetFileProviderRoots()
    }

    @Test
    fun listsTheVideosAndReturnsTheTappedOne() {
        // Also called at the start, so the test inherits none of this state from an earlier one.
        forgetFileProviderRoots()
        val app = setUpContextAndImages()
        LocaleManagerHolder.create(LocaleSettings())
        val video = File(File(app.cacheDir, "videos").apply { mkdirs() }, "clip.mp4").path
        MediaStoreProvider.rows.clear()
        // Row of id, file path and duration: 125_000 ms is 125 s, which is 2 min 5 s and shows as
        // 2:05 below.
        MediaStoreProvider.rows += Triple(7L, video, 125_000)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Both read permissions are granted, so the activity finds one whichever of the two it
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)

        val intent = Intent(app, VideoSelectActivity::class.java).putExtra("key_source", "report")
        val activity = Robolectric.buildActivity(VideoSelectActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { list.adapter!!.itemCount == 1 }
        // A RecyclerView makes no view holders until it is measured and laid out, so without these
        // two calls the lookup below gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val cell = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("2:05", cell.findViewById<TextView>(R.id.video_duration_tv).text.toString())

        cell.performClick()
        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("report", result.resultIntent.getStringExtra("key_source"))
        assertEquals(video, result.resultIntent.getStringExtra("key_video_path"))
        assertTrue(result.resultIntent.getStringExtra("key_video_uri")!!.startsWith("content://"))
    }
}
