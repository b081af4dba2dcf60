/*
 * Drives the picker end to end. A fake media store provider, registered under
 * MediaStore.AUTHORITY, serves two rows. The picker is opened for images with a source tag, and
 * its grid is laid out by hand so that a cell can be clicked. The preview activity it starts is
 * built from the captured intent. The preview's result is then handed back with receiveResult, so
 * the picker handles it as it would a returned activity.
 */
package com.lanlatix.frame.imageselect

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.frame.imageselect.selectpreview.SelectPreviewActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.ImageSelectActivityTest.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.forgetFileProviderRoots
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages
import java.io.File

/** The frame's media picker lists the media store's photos newest first; a tapped photo opens the frame's preview, whose confirm hands it back. */
@RunWith(RobolectricTestRunner::class)
class ImageSelectActivityTest {

    /**
     * The shared rows are cleared here so that another test using the same provider starts with an
     * empty media store.
     */
    @After
    fun tearDown() {
        MediaStoreProvider.rows.clear()
        forgetFileProviderRoots()
    }

    @Test
    fun tappedPhotoIsPreviewedAndHandedBackOnConfirm() {
        forgetFileProviderRoots()
        val app = setUpContextAndImages()
        LocaleManagerHolder.create(LocaleSettings())
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        MediaStoreProvider.rows.clear()
        // The third value orders the rows. new.jpg has 200 and old.jpg has 100, so newest first
        // places new.jpg at adapter position 1, right after the camera cell.
        MediaStoreProvider.rows += Triple(1L, File(dir, "old.jpg").path, 100L)
        MediaStoreProvider.rows += Triple(2L, File(dir, "new.jpg").path, 200L)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Both read permissions are granted, so the list loads whichever of the two the picker
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)

        val intent = Intent(app, ImageSelectActivity::class.java)
            .putExtra(ImageSelectActivity.KEY_SOURCE, "feedback")
            .putExtra("key_media_type", MediaType.IMAGE)
        val picker = Robolectric.buildActivity(ImageSelectActivity::class.java, intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.image_list)
        // The list may fill after setup returns, so the test idles until the camera cell, two
        // photos and the footer are all present.
        idleMainUntil { (grid.adapter?.itemCount ?: 0) >= 4 }
        // the camera cell, the two photos newest first, the footer
        assertEquals(4, grid.adapter!!.itemCount)
        // A RecyclerView binds no view holders until it has been measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Position 1 holds the newest photo, new.jpg.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The tap must start the preview for a result. Its intent is reused to build that preview.
        val previewIntent = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(SelectPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(SelectPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.confirm).performClick()
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("feedback", result.resultIntent.getStringExtra(ImageSelectActivity.KEY_SOURCE))
        // rows[1] is new.jpg, the photo that was tapped.
        assertEquals(MediaStoreProvider.rows[1].second, result.resultIntent.getStringExtra(ImageSelectActivity.KEY_SELECT_IMAGE_PATH))
        assertTrue(result.resultIntent.getStringExtra(ImageSelectActivity.KEY_SELECT_IMAGE_URI)!!.startsWith("content://"))
    }
}
