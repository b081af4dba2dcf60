/*
 * Reacts to the result of dissolving a relationship: success shows a red, non-cancelable dialog
 * that names the dissolved type, failure shows an error toast, and any other result is ignored.
 */
package com.lanlatix.weparty.couple.manager

import resource.Resource
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleType
import app.socket.ApiResponse
import toast.ToastUtil
import util.CoupleTypeText as CoupleTypeNames

internal fun relieveIntimacyAndTip(
    dissolveIntimacyRlt: Resource<ApiResponse<Any>>,
    type: CoupleType
) {
    if (dissolveIntimacyRlt is Resource.Success) {
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity
        // The dialog needs a fragment manager, so the success notice is skipped when no
        // FragmentActivity is on top.
        if (topActivity == null) {
            return
        }
        // The type's display name fills the couple_release_tip string resource.
        val commonDialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .message(ResourceUtil.getString(R.string.couple_release_tip, CoupleTypeNames.getName(type)))
            .cancelable(false)
            .build()
        commonDialog.show(topActivity.supportFragmentManager)
    } else if (dissolveIntimacyRlt is Resource.Failure) {
        ToastUtil.showError(dissolveIntimacyRlt)
    }
}
