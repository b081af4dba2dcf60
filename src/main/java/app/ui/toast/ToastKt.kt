/*
 * Shows toast messages from any thread for results, errors, strings and string resources. Each
 * public call hops to the UI thread through runOnUiThread. When notifications are enabled, a
 * ToastCompat toast is shown with the application context. Otherwise the text goes through
 * ToastCompat.showMessage.
 */
package app.ui.toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.common.ApiError
import resource.Resource
import app.toast.ToastCompat
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R

/**
 * 显示[result]的失败信息/成功提示区分
 */
fun showResult(result: Resource<*>?) {
    // Null falls to the else branch and shows the generic failure text.
    when (result) {
        is Resource.Success<*> -> showToast(getString(R.string.common_success))
        is Resource.Failure -> showError(result.error, getString(R.string.commonui_error_msg, getString(R.string.common_failed), result.error.serverCode))
        else -> showToast(getString(R.string.common_failed))
    }
}

/**
 * 显示[rlt]的失败信息
 */
fun showFailure(rlt: Resource<*>) {
    (rlt as? Resource.Failure)?.let {
        showError(it.error, getString(R.string.common_failed))
    }
}

/**
 * 显示toast提示
 *
 * @param resId int 需要显示的内容
 */
fun showResToast(@StringRes resId: Int) {
    showResToastDuration(resId, Toast.LENGTH_SHORT)
}

/**
 * 显示toast提示
 *
 * @param text CharSequence 需要显示的内容
 */
fun showToast(text: CharSequence) {
    showToastDuration(text, Toast.LENGTH_SHORT)
}

/**
 * 显示toast提示
 *
 * @param resId    int 需要显示的内容
 * @param duration int
 */
fun showResToastDuration(@StringRes resId: Int, duration: Int) {
    runOnUiThread { displayResToast(resId, duration) }
}

/**
 * 显示toast提示
 *
 * @param text     CharSequence 需要显示的内容
 * @param duration int
 */
fun showToastDuration(text: CharSequence, duration: Int) {
    runOnUiThread { displayToast(text, duration) }
}

/**
 * The message is picked in order of preference: the server message, then the exception message,
 * then defaultMsg. If all of them are empty, nothing is shown.
 */
fun showError(error: ApiError, defaultMsg: CharSequence? = null) {
    if (error.msg.isNotEmpty()) {
        // A serverCode of 0 is treated as having no code to display.
        if (error.serverCode != 0) {
            showToast(getString(R.string.commonui_error_msg, error.msg, error.serverCode))
        } else {
            showToast(error.msg)
        }
    } else if (error.exception?.message?.trim()?.isNotEmpty() == true) {
        // The check above does its test on the trimmed text, but the untrimmed message is what
        // gets shown.
        showToast(error.exception?.message!!)
    } else if (defaultMsg?.isNotEmpty() == true) {
        showToast(defaultMsg)
    }
}

private fun displayToast(text: CharSequence, duration: Int) {
    val toastCompat = ToastCompat
    // The notification check decides whether a real toast can be shown or the showMessage path is
    // used instead.
    if (toastCompat.isNotificationEnabled()) {
        toastCompat.makeToast(AppUtil.instance.appContext, text, duration).show()
    } else {
        toastCompat.showMessage(text, duration)
    }
}

private fun displayResToast(@StringRes resId: Int, duration: Int) {
    val toastCompat = ToastCompat
    if (toastCompat.isNotificationEnabled()) {
        toastCompat.makeToastWithResId(AppUtil.instance.appContext, resId, duration).show()
    } else {
        // The resource is resolved to text here because showMessage takes text.
        toastCompat.showMessage(getString(resId), duration)
    }
}
