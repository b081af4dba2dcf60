/*
 * Tests the video picker screen and its result contract against a fake media store registered
 * under MediaStore.AUTHORITY. setUp seeds two video rows into the provider's shared list and
 * initialises what the screen needs: AppUtil, the locale manager and Fresco. tearDown clears the
 * rows again. The first test lets the screen list the rows, lays the list out, taps the first row
 * and reads the activity's result. The other two pass a picked content URI to
 * VideoSelectContract.parseResult and check that the source and the file path come back.
 */
package com.lanlatix.weparty.videoselect

import android.Manifest
import testsupport.forgetFileProviderRoots
import testsupport.idleMainUntil
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Picking a video: the screen lists the device's videos from the media store and hands the tapped one back; the
 * contract reads the file path of a video the system picker returns.
 */
@RunWith(RobolectricTestRunner::class)
class VideoSelectActivityTest {

    /** The device's media store, holding [rows]: (id, path, duration ms). */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds a MatrixCursor with the caller's projection, or with _ID and DATA when the
         * projection is null. It fills one row per matching entry of rows, so each query sees the
         * list as it is at that moment.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
            val cursor = MatrixCursor(columns)
            // A numeric last segment selects one id: ".../video/media/2" returns only the b.mp4
            // row. A collection URI, whose last segment is not a number, returns every row.
            val matching = if (uri.lastPathSegment?.toLongOrNull() != null) rows.filter { it.first == uri.lastPathSegment!!.toLong() } else rows
            matching.forEach { (id, path, duration) ->
                cursor.addRow(columns.map {
                    when (it) {
                        MediaStore.MediaColumns._ID -> id
                        MediaStore.MediaColumns.DATA -> path
                        MediaStore.MediaColumns.DURATION -> duration
                        MediaStore.MediaColumns.SIZE -> 1024L
                        MediaStore.Files.FileColumns.MEDIA_TYPE -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }
        /**
         * The provider only answers queries: getType and insert return null, and delete and update
         * report zero rows changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric.setupContentProvider builds the provider
             * instance itself. The test writes the rows here, and that instance reads them.
             */
            val rows = mutableListOf<Triple<Long, String, Int>>()
        }
    }

    @Before
    fun setUp() {
        forgetFileProviderRoots()
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        // App.onCreate's language manager: every screen wraps its context with it.
        LocaleManagerHolder.create(LocaleSettings())
        // and its image pipeline, which draws the video covers.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        // Only the directory is created, so the seeded paths point into the app's cache; no video
        // file is ever written.
        val videos = File(app.cacheDir, "videos").apply { mkdirs() }
        MediaStoreProvider.rows.clear()
        // 65_999 ms is shown as "1:05" further down: 65.999 s drops its fraction to 65 s, which is
        // 1 min 5 s. So the screen truncates the duration rather than rounding it.
        MediaStoreProvider.rows += Triple(1L, File(videos, "a.mp4").path, 65_999)
        MediaStoreProvider.rows += Triple(2L, File(videos, "b.mp4").path, 3_000)
        // Registered after the rows are seeded; either order works, because query reads rows at
        // call time.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    @After
    fun tearDown() {
        MediaStoreProvider.rows.clear()
        forgetFileProviderRoots()
    }

    @Test
    fun listsTheVideosAndReturnsTheTappedOneWithItsSource() {
        // The read permission is granted before the activity is built, so the screen can query the
        // media store as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoSelectActivity::class.java)
            .putExtra(VideoSelectActivity.KEY_SOURCE, "penalty")
        val activity = Robolectric.buildActivity(VideoSelectActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.video_rv)
        // The videos arrive asynchronously, so the item count is polled until both rows are
        // present.
        idleMainUntil { list.adapter!!.itemCount >= 2 }
        assertEquals(2, list.adapter!!.itemCount)

        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1:05", first.findViewById<android.widget.TextView>(R.id.video_duration_tv).text.toString())
        first.performClick()

        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("penalty", result.resultIntent.getStringExtra(VideoSelectActivity.KEY_SOURCE))
        assertEquals(MediaStoreProvider.rows[0].second, result.resultIntent.getStringExtra(VideoSelectActivity.KEY_VIDEO_PATH))
        assertTrue(result.resultIntent.getStringExtra(VideoSelectActivity.KEY_VIDEO_URI)!!.startsWith("content://"))
    }

    @Test
    fun systemPickerResultGivesTheVideosFilePathOnlyWhenOk() {
        val contract = VideoSelectContract()
        // createIntent runs before parseResult, and the source given here is what the later parse
        // returns.
        contract.createIntent(RuntimeEnvironment.getApplication(), VideoSelectRequest(source = "moment"))
        // The last segment 2 makes the provider answer with the b.mp4 row, which is rows[1].
        val picked = Intent().setData(Uri.parse("content://${MediaStore.AUTHORITY}/external/video/media/2"))
        val ok = contract.parseResult(Activity.RESULT_OK, picked)
        assertEquals("moment", ok.source)
        assertEquals(MediaStoreProvider.rows[1].second, ok.path)
        // A cancelled result gives no path, even when it carries the same picked URI.
        assertNull(contract.parseResult(Activity.RESULT_CANCELED, picked).path)
    }

    @Test
    fun systemPickerResultKeepsTheSourceWhenTheScreenIsRecreated() {
        VideoSelectContract().createIntent(RuntimeEnvironment.getApplication(), VideoSelectRequest(source = "moment"))
        val picked = Intent().setData(Uri.parse("content://${MediaStore.AUTHORITY}/external/video/media/2"))
        // A recreated activity registers a new contract, which receives the picker's result.
        assertEquals("moment", VideoSelectContract().parseResult(Activity.RESULT_OK, picked).source)
    }
}
