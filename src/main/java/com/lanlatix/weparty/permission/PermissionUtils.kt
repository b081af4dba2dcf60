/*
 * Checks and requests runtime permissions, and sends the user to system settings pages. Every
 * request goes through a PermissionRequest built by createRequest. requestPermissionWithRetry adds
 * a dialog-driven second attempt on top of it, and getPermissions turns the callback into a
 * suspending call that returns a Result2. The notification-settings launcher falls back to the
 * app-details page, which silently ignores launch failures. The object keeps no state between
 * calls.
 */
package com.lanlatix.weparty.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.CommonDialog
import app.common.Result2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.AppLogger

object PermissionUtils {
    /**
     * Get pop up permission request
     */
    fun createRequest(activity: FragmentActivity): PermissionRequest =
        PermissionRequest(activity)

    /**
     * Jump to notification bar switch setting page.
     */
    fun openNotificationSettings(activity: Activity?) {
        val intent = Intent()
        try {
            // API 26+ uses the public Settings action and package extra, with the uid under the
            // raw "app_uid" key. Older releases take the action and the
            // "app_package"/"app_uid" keys as raw strings.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtil.getAppContext().packageName)
                intent.putExtra("app_uid", AppUtil.getAppContext().applicationInfo.uid)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", AppUtil.getAppContext().packageName)
                intent.putExtra("app_uid", AppUtil.getAppContext().applicationInfo.uid)
            }
            // A null activity launches nothing and throws nothing, so the details-page fallback is
            // not reached either.
            activity?.startActivity(intent)
        } catch (e: Exception) {
            // Any launch exception, such as no activity handling the action, falls back to the
            // generic app-details page.
            openAppDetailsSettings(activity)
        }
    }

    /**
     * Check whether the current API version supports permissions.
     */
    fun isRuntimePermissionSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * Is the permission enabled?
     */
    fun hasPermissions(context: Context, vararg permissions: String?): Boolean {
        // Below API 23, or with no arguments, the result is true. Null or empty entries are
        // skipped, so ("p", null) checks only "p".
        if (isRuntimePermissionSupported() && permissions.isNotEmpty()) {
            for (it in permissions) {
                if (!it.isNullOrEmpty() && ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Get permissions with retries.
     *@param tip prompt to the user
     */
    fun requestPermissionWithRetry(
        activity: FragmentActivity,
        permission: String,
        tip: String,
        retryTime: Int,
        callback: (Boolean, Boolean) -> Unit
    ) {
        // The callback receives (granted, limitReached). The second value is true only on a denial
        // with retryTime at least 3, and then no dialog is shown. retryTime is never incremented
        // here, so the caller must count attempts: 2 still shows a dialog, 3 does not.
        createRequest(activity).withPermission(permission).request { result ->
            with(result) {
                val permissionName = this.permissionName
                if (granted) {
                    callback(true, false)
                } else {
                    // If the system can still prompt, the dialog's positive button requests again.
                    // Otherwise the system dialog would not appear, so the positive button opens
                    // app settings instead.
                    if (canAskAgain) {
                        AppLogger.log("tag_permission", "$permissionName is denied without ask never again")
                        if (retryTime >= 3) {
                            callback(false, true)
                            return@with
                        }

                        // show dialog
                        CommonDialog.Builder()
                            .setMessage(tip)
                            .setOnPositive {
                                // request permission again
                                createRequest(activity).withPermissions(permissionName).request {
                                    // This second attempt reports only a Boolean, and its limit
                                    // flag is always false, whatever its outcome.
                                    if (it) {
                                        callback(true, false)
                                    } else {
                                        AppLogger.log("tag_permission", "retry $permissionName is denied")
                                        callback(false, false)
                                    }
                                }
                            }
                            .setOnNegative {
                                callback(false, false)
                            }
                            .setShowDefaultCancel(true)
                            .build()
                            .show(activity.supportFragmentManager)
                    } else {
                        //打开设置页面
                        if (retryTime >= 3) {
                            callback(false, true)
                            return@with
                        }

                        AppLogger.log("tag_permission", "$permissionName is denied with ask never again")
                        // show dialog
                        CommonDialog.Builder()
                            .setMessage(tip)
                            .setOnPositive {
                                // send to app settings
                                openAppDetailsSettings(activity)
                                // This is reported right after settings are launched, not when the
                                // user returns, so the caller has to recheck the grant later, for
                                // example with hasPermissions.
                                callback(false, false)
                            }
                            .setOnNegative {
                                callback(false, false)
                            }
                            .setShowDefaultCancel(true)
                            .build()
                            .show(activity.supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * Jump to details page.
     */
    fun openAppDetailsSettings(activity: Activity?) {
        // Without an activity nothing is launched. Any failure in startActivity below is
        // swallowed.
        if (activity != null) {
            val intent = getAppDetailsSettingsIntent()
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }

    fun getAppDetailsSettingsIntent(): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI names this app, so the page opened is this app's own details page.
        val uri = Uri.parse("package:" + AppUtil.getAppContext().packageName)
        intent.data = uri
        return intent
    }

    suspend fun getPermissions(activity: FragmentActivity, permissions: Array<String>): Result2<Any> {
        // The request and its callback run on Dispatcher.UI. The caller resumes with Success when
        // every requested permission is granted and with Failure(PermissionNoGrantError)
        // otherwise.
        return withContext(Dispatcher.UI) {
            suspendCancellableCoroutine<Result2<Any>> { cot ->
                createRequest(activity).withPermissions(*permissions).request { granted ->
                    if (cot.isActive) {
                        if (granted) {
                            // The Any() payload is only a success marker and carries no data.
                            cot.resume(Result2.Success(Any()))
                        } else {
                            cot.resume(Result2.Failure(PermissionNoGrantError()))
                        }
                    }
                }
            }
        }
    }
}
