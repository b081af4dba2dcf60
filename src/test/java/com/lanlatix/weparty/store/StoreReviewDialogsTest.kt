package com.lanlatix.weparty.store

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.theme.ThemeReviewDialog
import com.lanlatix.weparty.store.util.StorePreviewHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The store's theme preview, made by the store's preview helper from the good's type.
 */
@RunWith(RobolectricTestRunner::class)
class StoreReviewDialogsTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun open(info: StoreGoodsInfo): DialogFragment {
        val dialog = StorePreviewHelper.instance.createPreviewer(info) as DialogFragment
        (dialog as preview.PreviewDialog).startPreview(activity.supportFragmentManager)
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun themePreviewShowsTheStaticThemeUntilClosed() {
        val dialog = open(StoreGoodsInfo(id = 5, goodsType = StoreGoodType.THEME.type, resUrl = "https://cdn.example/theme.png"))
        assertTrue(dialog is ThemeReviewDialog)
        assertTrue(dialog.isAdded)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.svga_view).visibility)

        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(dialog.isAdded)
        // A theme with no image at all has nothing to preview.
        assertFalse(open(StoreGoodsInfo(id = 6, goodsType = StoreGoodType.THEME.type)).isAdded)
    }

    @Test
    fun onlyThePreviewedTypesHaveAPreview() {
        assertNull(StorePreviewHelper.instance.createPreviewer(StoreGoodsInfo(id = 9, goodsType = StoreGoodType.COINS.type)))
    }
}
