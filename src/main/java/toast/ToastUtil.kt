/*
 * Collects toast helpers under many caller-facing names, each of which forwards to the functions
 * in app.ui.toast. Text and string-resource toasts go to showToast, showToastDuration,
 * showResToast and showResToastDuration. Errors go to showError, and results go to showResult or
 * showFailure. Result2 results are handled either by taking their failure's error directly or, in
 * showResult, by converting them with toResource first.
 */
package toast

import androidx.annotation.StringRes
import app.common.ApiError
import app.common.Result2
import app.ui.toast.showResToast
import app.ui.toast.showResToastDuration
import app.ui.toast.showToastDuration
import com.lanlatix.frame.aab.util.getString
import com.lanlatix.weparty.R
import resource.Resource
import resource.toResource

/**
 * The toasts of app.ui.toast (ToastKt.kt) under the names their callers use: a text or string resource, an error,
 * or a result (its failure's error; showResult also says success).
 */
object ToastUtil {
    /**
     * JvmStatic lets Java call these as static methods; the members without it must be reached
     * through INSTANCE from Java.
     */
    @JvmStatic
    fun showToast(text: CharSequence) = app.ui.toast.showToast(text)

    @JvmStatic
    fun showToast(text: CharSequence, duration: Int) = showToastDuration(text, duration)

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showResToast(resId)

    @JvmStatic
    fun showToast(@StringRes resId: Int, duration: Int) = showResToastDuration(resId, duration)

    /**
     * The show overloads are aliases that pick the same showToast overload by their argument
     * types.
     */
    @JvmStatic
    fun show(text: CharSequence) = showToast(text)

    @JvmStatic
    fun show(text: CharSequence, duration: Int) = showToast(text, duration)

    @JvmStatic
    fun show(@StringRes resId: Int) = showToast(resId)

    @JvmStatic
    fun show(@StringRes resId: Int, duration: Int) = showToast(resId, duration)

    /**
     * Plain aliases: every one of them ends in showToast with the same text or resource id.
     */
    fun showText(text: CharSequence) = showToast(text)
    fun showMsg(text: CharSequence) = showToast(text)
    fun showString(text: CharSequence) = showToast(text)
    fun toast(text: CharSequence) = showToast(text)
    fun showRes(@StringRes resId: Int) = showToast(resId)
    fun showRes(@StringRes resId: Int, duration: Int) = showToast(resId, duration)
    fun showResId(@StringRes resId: Int) = showToast(resId)
    fun showStringRes(@StringRes resId: Int) = showToast(resId)
    fun showTextRes(@StringRes resId: Int) = showToast(resId)
    fun showSuccess(@StringRes resId: Int) = showToast(resId)

    /**
     * JvmOverloads also gives Java a one-argument form, in which defaultMsg is null.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(error: ApiError, defaultMsg: CharSequence? = null) = app.ui.toast.showError(error, defaultMsg)

    /** Shows the error of a failed result; a success shows nothing. */
    fun showError(result: Resource<*>?) {
        // A null result also fails the type check, so it shows nothing, just like a success.
        if (result is Resource.Failure) showError(result.error)
    }

    fun showError(result: Result2<*>?) {
        if (result is Result2.Failure) showError(result.error)
    }

    fun showErrorToast(error: ApiError) = showError(error)
    /**
     * Despite the name, it takes a resource id and shows a plain toast, not an ApiError.
     */
    fun showErrorToast(@StringRes resId: Int) = showToast(resId)
    fun showResourceError(result: Resource<*>?) = showError(result)

    /** Says success, or shows the failure's error. */
    fun showResult(result: Resource<*>?) = app.ui.toast.showResult(result)
    /**
     * A null Result2 stays null through the safe call and is passed on as a null Resource.
     */
    fun showResult(result: Result2<*>?) = app.ui.toast.showResult(result?.toResource())
    fun showResultToast(result: Resource<*>?) = showResult(result)

    /** Shows the error of a failed result only. */
    fun showFailure(result: Resource<*>) = app.ui.toast.showFailure(result)
    /**
     * Result2 is passed as it is here, with no conversion to Resource, unlike showResult.
     */
    fun showFailure(result: Result2<*>) = app.ui.toast.showFailure(result)
    fun showFailureToast(result: Resource<*>) = showFailure(result)
    fun handleResult(result: Resource<*>) = showFailure(result)
    fun handle(result: Resource<*>) = showFailure(result)
    fun checkResult(result: Resource<*>) = showFailure(result)
}

/**
 * A top-level function for callers outside the object; it uses showError without a default
 * message.
 */
fun toastError(error: ApiError) = ToastUtil.showError(error)
