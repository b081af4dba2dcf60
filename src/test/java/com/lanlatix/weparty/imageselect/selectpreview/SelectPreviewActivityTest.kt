/*
 * Opens the picture preview twice with different extras and checks what its cancel and confirm
 * buttons do to the activity. The helper `open` gives each run its own intent, so the two cases
 * share nothing but the test setup.
 */
package com.lanlatix.weparty.imageselect.selectpreview

import android.app.Activity
import android.content.Intent
import android.view.View
import app.locale.LocaleManagerHolder
import app.locale3.LocaleSettings
import com.lanlatix.weparty.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/**
 * The picture preview (confirming through the picker: ImageSelectActivityTest): cancel returns nothing; a GIF from
 * source "3" is not handed back to a user below SVIP seven.
 */
@RunWith(RobolectricTestRunner::class)
class SelectPreviewActivityTest {

    private fun open(source: String, path: String): Activity {
        val app = setUpContextAndImages()
        LocaleManagerHolder.create(LocaleSettings())
        val intent = Intent(app, SelectPreviewActivity::class.java)
            .putExtra(SelectPreviewActivity.EXTRA_SOURCE, source)
            .putExtra(SelectPreviewActivity.EXTRA_SELECT_IMAGE_PATH, path)
            .putExtra(SelectPreviewActivity.EXTRA_SELECT_IMAGE_URI, "file://$path")
        // `setup()` drives the activity through create, start and resume, and `get()` returns that
        // instance, so buttons can be clicked at once.
        return Robolectric.buildActivity(SelectPreviewActivity::class.java, intent).setup().get()
    }

    @Test
    fun cancelReturnsNothing_andAGifBelowSvipSevenIsNotHandedBack() {
        val cancelled = open("avatar", "/sdcard/a.jpg")
        cancelled.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(cancelled.isFinishing)
        // The shadow reports the code set through `setResult`; cancel leaves it at
        // `RESULT_CANCELED`.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)

        val gif = open("3", "/sdcard/a.gif")
        gif.findViewById<View>(R.id.btn_confirm).performClick()
        // The activity is still open after confirm, which is how the test sees that the GIF was
        // not returned.
        assertFalse(gif.isFinishing)
    }
}
