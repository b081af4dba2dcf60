/*
 * Runs the photo pick flow on the program's App through SelectImageContract. A ContentProvider
 * registered under MediaStore.AUTHORITY answers the picker's queries from a static list of (id,
 * path, modified) rows and returns nothing for video queries. The test adds two rows, grants
 * READ_MEDIA_IMAGES and builds ImageSelectActivity from the contract's intent. Once the grid is
 * filled and laid out, tapping a photo starts SelectPreviewActivity for a result, which the test
 * builds by hand, confirms and feeds back to the picker. The picker's own result is then parsed by
 * the same contract and checked for source, path and a content uri.
 */
package com.lanlatix.weparty.imageselect

import android.Manifest
import testsupport.idleMainUntil
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Picking a photo as the program's callers do (SelectImageContract): the picker lists the device's photos from the
 * media store, a tapped photo opens the preview, and confirming it there hands the photo back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@Category(StartsTheProgram::class)
class ImageSelectActivityTest {

    /** The device's media store, holding [rows]: (id, path, modified seconds). */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // When the caller passes no projection, the three columns the rows fill are used.
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED)
            val cursor = MatrixCursor(columns)
            // Only photos: a query for videos finds none.
            if (args?.contains(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()) == true) return cursor
            // Every row goes in unfiltered and in insertion order. Selection, sort and the other
            // args are ignored, so the newest-first order the grid shows is the picker's own
            // doing.
            rows.forEach { (id, path, modified) ->
                cursor.addRow(columns.map {
                    when (it) {
                        MediaStore.MediaColumns._ID -> id
                        MediaStore.MediaColumns.DATA -> path
                        MediaStore.MediaColumns.DATE_MODIFIED -> modified
                        else -> null
                    }
                }.toTypedArray())
            }
            return cursor
        }
        /**
         * The provider is read-only: the type lookup and the writes report nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Kept in the companion so the test can fill it before Robolectric creates the
             * provider instance; each query reads it afresh.
             */
            val rows = mutableListOf<Triple<Long, String, Long>>()
        }
    }

    @Test
    fun tappedPhotoIsPreviewedAndHandedBackOnConfirm() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        MediaStoreProvider.rows += Triple(1L, File(dir, "old.jpg").path, 100L)
        MediaStoreProvider.rows += Triple(2L, File(dir, "new.jpg").path, 200L)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // The picker is built only after the grant, so it sees the permission as already held when
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        val contract = SelectImageContract()
        val intent = contract.createIntent(app, SelectImageRequest(source = "feedback", mediaType = MediaType.IMAGE))
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.image_list_rv)
        // Polls until the list has loaded. The >= lets a larger count through to the exact assert
        // below, which then fails showing the real number.
        idleMainUntil { (grid.adapter?.itemCount ?: 0) >= 4 }
        // the camera cell, the two photos newest first, the spacer
        assertEquals(4, grid.adapter!!.itemCount)
        // A RecyclerView with no measured size lays out no children, so
        // findViewHolderForAdapterPosition would return null. Measuring at 1080x1920 and laying
        // out creates the holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Position 1 is the first photo after the camera cell. Newest first means new.jpg
        // (modified 200, id 2), which is rows[1] and is checked against result.path at the end.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The picker starts the preview for a result, so its intent is taken from the shadow's
        // record; nothing launches it.
        val previewIntent = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(SelectPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(SelectPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(preview.isFinishing)
        // Robolectric does not pass results between activities, so the preview's result code and
        // intent are handed to the picker by hand. The looper pass then lets the picker react and
        // finish.
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(picker.isFinishing)
        // The contract instance that made the request also parses the picker's result.
        val result = contract.parseResult(shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("feedback", result.source)
        assertEquals(MediaStoreProvider.rows[1].second, result.path)
        assertTrue(result.uri!!.startsWith("content://"))
    }
}
