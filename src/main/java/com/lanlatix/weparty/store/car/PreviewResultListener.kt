/*
 * Effect callback for CarReviewDialog. On error or completion it dismisses the dialog only if it
 * is still active, then reports a preview-button click event marked as failed or succeeded. The
 * report is sent even when the dialog is already gone.
 */
package com.lanlatix.weparty.store.car

import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.store.stat.StoreStatEvent
import effectcallback.EffectCallback

class PreviewResultListener(val dialog: CarReviewDialog) : EffectCallback {
    override fun onError(error: Int) {
        if (dialog.isFragmentActive) {
            dialog.dismiss()
        }
        //失败
        val event = StoreStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
        event.previewResultParam.setValue(CommonEventValue.Result.FAILED)
        event.report()
    }

    override fun onComplete() {
        if (dialog.isFragmentActive) {
            dialog.dismiss()
        }
        //成功
        val event = StoreStatEvent(CommonEventValue.Action.BTN_CLICK)
        event.btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
        event.previewResultParam.setValue(CommonEventValue.Result.SUCCESS)
        event.report()
    }
}
