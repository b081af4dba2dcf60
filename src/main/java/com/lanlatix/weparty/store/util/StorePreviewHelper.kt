package com.lanlatix.weparty.store.util

import android.os.Bundle
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.car.CarReviewDialog
import com.lanlatix.weparty.store.frame.FrameReviewDialog
import com.lanlatix.weparty.store.ring.RingReviewDialog
import com.lanlatix.weparty.store.theme.ThemeReviewDialog
import preview.PreviewDialog

/**
 * Makes the review dialog of a store good by its type; a type with no review gives null.
 */
class StorePreviewHelper private constructor() {

    fun createPreviewer(info: StoreGoodsInfo): PreviewDialog? {
        val dialog: BaseDialogFragment = when (StoreGoodType.findByType(info.goodsType)) {
            StoreGoodType.FRAME -> FrameReviewDialog()
            StoreGoodType.THEME -> ThemeReviewDialog()
            StoreGoodType.RING -> RingReviewDialog()
            StoreGoodType.CAR -> CarReviewDialog()
            else -> return null
        }
        // Each review dialog reads the good from this argument in onCreate.
        dialog.arguments = Bundle().apply {
            putParcelable("extra_good_info", info)
        }
        return dialog as PreviewDialog
    }

    companion object {
        val instance: StorePreviewHelper by lazy { StorePreviewHelper() }
    }
}
