/*
 * Shows a toast for a failed Result2. It uses the error's message, or a generic failure string
 * when that message is empty. Nothing happens for other results.
 */
package app.ui.feedback

import android.app.Activity
import app.common.Result2
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import app.ui.toast.showToast

fun showError(activity: Activity?, rlt: Result2<*>) {
    val ctx = activity as? BaseActivity
    if (rlt is Result2.Failure) {
        val defaultErrorMsg = ResourceHelper.getString(R.string.common_failed)
        val finalMsg = if (rlt.error.msg.isNotEmpty()) rlt.error.msg else defaultErrorMsg
        // The activity only gates the toast, which shows only when it is a BaseActivity.
        ctx?.let { showToast(finalMsg) }
    }
}
