/*
 * Handles a hanging-intimacy request result by showing a toast if it failed, then dismissing and
 * clearing the manager's dialog reference.
 */
package com.lanlatix.weparty.couple.manager

import app.socket.ApiResponse
import app.common.Result2
import toast.ToastUtil

internal fun CoupleManager.onHangingIntimacyClickResult(hangingRlt: Result2<ApiResponse<Any>>) {
    ToastUtil.showToastIfFailed(hangingRlt)
    hangingIntimacyDialog?.dismiss()
    hangingIntimacyDialog = null
}
