package com.lanlatix.weparty.store.ring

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
import testsupport.idleMainUntil

/**
 * The store's ring preview plays the ring's SVGA on the effect view and closes when the play ends (here the stand-in
 * player cannot decode it, so the play fails and the preview closes); a ring with no SVGA closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RingReviewDialogTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun ringPreviewPlaysItsSvgaAndClosesAtItsEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        fun open(info: StoreGoodsInfo): DialogFragment {
            val dialog = StorePreviewHelper.instance.createPreviewer(info) as DialogFragment
            (dialog as preview.PreviewDialog).startPreview(fm)
            // No idle here: it could also run the failed play's error, which closes the dialog.
            fm.executePendingTransactions()
            return dialog
        }

        val ring = open(StoreGoodsInfo(id = 7, goodsType = StoreGoodType.RING.type, dynamicResourceUrl = LocalServer.start().httpUrl() + "files/ring.svga"))
        assertTrue(ring is RingReviewDialog)
        assertTrue(ring.dialog!!.isShowing)
        assertTrue(ring.requireView().findViewById<View>(R.id.effect_view).isShown)
        idleMainUntil { !ring.isAdded }
        assertFalse(ring.isAdded)

        val png = open(StoreGoodsInfo(id = 8, goodsType = StoreGoodType.RING.type, resUrl = "https://cdn.example/ring.png"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(png.isAdded)
    }
}
