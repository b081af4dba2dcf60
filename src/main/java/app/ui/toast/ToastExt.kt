@file:JvmName("ToastExt")

package app.ui.toast

import app.common.Result2
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.weparty.R

/**
 * Shows this text as a short toast (callers write `"...".showToast()`).
 */
fun CharSequence.showToast() = showToast(this)

/**
 * 显示[rlt]的失败信息 (the Result2 form of showFailure)
 */
fun showFailure(rlt: Result2<*>) {
    (rlt as? Result2.Failure)?.let {
        showError(it.error, getString(R.string.common_failed))
    }
}

/**
 * Says success, or shows the failure's error, of this result (callers write `result.showToast()`).
 */
fun resource.Resource<*>.showToast() = showResult(this)
