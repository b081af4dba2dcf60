/*
 * Asks the store's preview helper for a previewer by good type and checks what each one does. A
 * theme with an image is a ThemeReviewDialog that stays up until its close button is pressed. A
 * theme with no image removes itself as soon as it starts, and a coins good gets null. The local
 * open helper starts each preview on the activity's fragment manager, runs pending transactions
 * and idles the main looper, so any self-close has already happened before isAdded is read.
 */
package com.lanlatix.weparty.store.theme

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.util.StorePreviewHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The store's theme preview, made by the store's preview helper from the good's type: it shows the static theme until
 * closed, and a theme with no image closes at once; goods of other types have no preview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ThemeReviewDialogTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun themePreviewShowsTheStaticThemeUntilClosed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fun open(info: StoreGoodsInfo): DialogFragment {
            // The cast fails the test if the helper returns null or anything that is not a
            // DialogFragment.
            val dialog = StorePreviewHelper.instance.createPreviewer(info) as DialogFragment
            (dialog as preview.PreviewDialog).startPreview(fm)
            // Applies the show transaction now, instead of leaving it queued.
            fm.executePendingTransactions()
            // Runs posted work as well, which includes a close that the dialog makes on start.
            shadowOf(Looper.getMainLooper()).idle()
            return dialog
        }

        val dialog = open(StoreGoodsInfo(id = 5, goodsType = StoreGoodType.THEME.type, resUrl = "https://cdn.example/theme.png"))
        assertTrue(dialog is ThemeReviewDialog)
        assertTrue(dialog.isAdded)
        // The SVGA view stays gone for a static theme.
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.svga_view).visibility)
        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        // Applies the dismissal before isAdded is read.
        fm.executePendingTransactions()
        assertFalse(dialog.isAdded)

        // Good 6 has no resUrl, so its preview is already gone when open returns.
        assertFalse(open(StoreGoodsInfo(id = 6, goodsType = StoreGoodType.THEME.type)).isAdded)
        // Called directly rather than through open, because open would fail when it casts null.
        assertNull(StorePreviewHelper.instance.createPreviewer(StoreGoodsInfo(id = 9, goodsType = StoreGoodType.COINS.type)))
    }
}
