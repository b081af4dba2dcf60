/*
 * Builds a fresh preview through open() for each button, from identical extras. Confirm must
 * finish the activity with RESULT_OK and send back the source, path and URI unchanged. Cancel must
 * finish it with RESULT_CANCELED.
 */
package com.lanlatix.frame.imageselect.selectpreview

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/** The frame's picture preview: confirm hands the picture back to its caller, cancel returns nothing. */
@RunWith(RobolectricTestRunner::class)
class SelectPreviewActivityTest {

    /**
     * The path and URI are plain strings that the test only compares when they come back.
     */
    private fun open(): Activity {
        val app = setUpContextAndImages()
        val intent = Intent(app, SelectPreviewActivity::class.java)
            .putExtra(SelectPreviewActivity.SOURCE, "avatar")
            .putExtra(SelectPreviewActivity.SELECT_IMAGE_PATH, "/sdcard/a.jpg")
            .putExtra(SelectPreviewActivity.SELECT_IMAGE_URI, "file:///sdcard/a.jpg")
        return Robolectric.buildActivity(SelectPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun confirmReturnsThePictureAndCancelReturnsNothing() {
        val confirmed = open()
        // The click alone must finish the activity; no looper idle is needed before the asserts.
        confirmed.findViewById<View>(R.id.confirm).performClick()
        val result = shadowOf(confirmed)
        assertTrue(confirmed.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("avatar", result.resultIntent.getStringExtra(SelectPreviewActivity.SOURCE))
        assertEquals("/sdcard/a.jpg", result.resultIntent.getStringExtra(SelectPreviewActivity.SELECT_IMAGE_PATH))
        assertEquals("file:///sdcard/a.jpg", result.resultIntent.getStringExtra(SelectPreviewActivity.SELECT_IMAGE_URI))

        val cancelled = open()
        cancelled.findViewById<View>(R.id.cancel).performClick()
        assertTrue(cancelled.isFinishing)
        // Only the code is checked here, because cancel hands back no picture.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
    }
}
