/*
 * Builds theme previews through PreviewDialogBuilder with the theme product type and checks that
 * the builder gives a ThemePreviewDialog. Given a resource url, the dialog stays added with the
 * image view showing and the animated view gone, and it closes on its close button. Built without
 * any url, it dismisses itself right after startPreview. The local server is shut down after the
 * test.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * A theme reward's preview, made by the preview builder from the product type: it shows the theme's image until
 * closed; a theme with nothing to show closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ThemePreviewDialogTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun themeRewardShowsItsImageUntilClosed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Both previews go into the same manager.
        val fm = activity.supportFragmentManager

        val starter = PreviewDialogBuilder().setProductType(ProductTypeConstant.Theme.type)
            .setResourceUrl("https://cdn.example/theme.png").createFragment()
        // createFragment can return null, so the type check comes before the !!.
        assertTrue(starter is ThemePreviewDialog)
        starter!!.startPreview(fm)
        fm.executePendingTransactions()
        // Lets posted start-up work run before the views are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = starter as ThemePreviewDialog
        assertTrue(dialog.isAdded)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.iv_theme).visibility)
        // The animated view stays gone because only a static url was set.
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.svga_theme).visibility)
        dialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        fm.executePendingTransactions()
        assertFalse(dialog.isAdded)

        // No resource url is set on this one.
        val empty = PreviewDialogBuilder().setProductType(ProductTypeConstant.Theme.type).createFragment()!!
        empty.startPreview(fm)
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked after the same commit and idle as the first dialog got, so it has dismissed
        // itself by now.
        assertFalse((empty as ThemePreviewDialog).isAdded)
    }
}
