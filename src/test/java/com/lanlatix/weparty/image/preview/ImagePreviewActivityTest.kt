/*
 * Starts ImagePreviewActivity with two image addresses, a start index of 1 and an owner uid. It
 * checks the pager's page count and position, the index label and the report view's visibility. It
 * then checks that each ImagePreviewFragment's DraweeView has a controller and FIT_CENTER scaling.
 * Moving the pager back to page 0 must rewrite the label at once.
 */
package com.lanlatix.weparty.image.preview

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The image preview pages through the images it was given, from the given one, and offers reporting another
 * user's images.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ImagePreviewActivityTest {

    @Test
    fun pagesThroughTheImagesFromTheGivenOne() {
        val intent = Intent()
            .putStringArrayListExtra("key_image_uri_list", arrayListOf("https://example.invalid/1.png", "https://example.invalid/2.png"))
            .putExtra("key_current_index", 1)
            .putExtra("key_owner_uid", 4242L)
        val activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(2, pager.adapter?.count)
        assertEquals(1, pager.currentItem)
        // The label is one-based: index 1 of two pages reads 2/2, and index 0 reads 1/2 further
        // down.
        assertEquals("2/2", activity.findViewById<TextView>(R.id.index_text).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.report_view).visibility)
        // Each page's ImagePreviewFragment loads its image fitted into the view.
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<ImagePreviewFragment>()
        // Both pages have fragments, since the pager keeps the page next to the current one alive.
        assertEquals(2, pages.size)
        pages.forEach { page ->
            val image = page.requireView().findViewById<com.facebook.drawee.view.DraweeView<com.facebook.drawee.generic.GenericDraweeHierarchy>>(R.id.image)
            assertEquals(true, image.controller != null)
            assertEquals(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER, image.hierarchy.actualImageScaleType)
        }

        pager.currentItem = 0
        // Asserted straight after setting currentItem with no looper pass, so the label has to be
        // updated synchronously by the page change.
        assertEquals("1/2", activity.findViewById<TextView>(R.id.index_text).text.toString())
        // Shuts down the LocalServer the app runs against once the checks are done.
        LocalServer.shutdown()
    }
}
