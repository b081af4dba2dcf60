/*
 * Wraps Android runtime permission requests and app settings navigation in one stateless object.
 * getPermissions turns the callback-based PermissionRequester into a suspending call on the UI
 * dispatcher that returns a Resource. requestPermissionWithRetry reads a per-permission result
 * and, on denial, shows a CommonDialog that either asks again or opens the app settings page,
 * reporting through a two-flag callback. hasPermissions only checks grants without asking, while
 * the two settings helpers build intents from the application context's package name and open them
 * with the given activity.
 */
package com.lanlatix.frame.permission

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
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import log.Logger
import resource.Resource

/**
 * 权限工具类，提供各种权限检查和请求功能
 */
object PermissionUtils {

    /**
     * 申请权限
     * 会挂起当前协程直到权限回调执行
     */
    suspend fun getPermissions(
        activity: FragmentActivity,
        vararg permissions: String
    ): Resource<Any> = withContext(Dispatcher.UI) {
        // The continuation is resumed only from the subscribe callback; isActive turns false once
        // it resumes or is cancelled, so a late or repeated callback is ignored instead of
        // resuming twice.
        return@withContext suspendCancellableCoroutine<Resource<Any>> { continuation ->
            val requester = createPermissionRequester(activity)
            val controller = requester.request(*permissions)
            controller.subscribe { granted ->
                if (continuation.isActive) {
                    if (granted) {
                        // A denial is still a successful Result; callers see it as
                        // Resource.Failure carrying PermissionNoGrantError, not as a thrown
                        // exception.
                        continuation.resumeWith(Result.success(Resource.Success(Any())))
                    } else {
                        continuation.resumeWith(Result.success(Resource.Failure(PermissionNoGrantError())))
                    }
                }
            }
        }
    }

    /**
     * 创建权限请求器
     * @param activity Activity实例
     * @return PermissionRequester实例
     */
    fun createPermissionRequester(activity: FragmentActivity): PermissionRequester {
        return PermissionRequester(activity)
    }

    /**
     * 申请权限，被拒绝时弹窗提示用户重新申请或前往设置页
     * @param activity Activity实例
     * @param permission 需要申请的权限
     * @param tip 弹窗提示文本
     * @param tipCount 已提示次数，达到3次后不再弹窗
     * @param callback 权限结果回调（第一个参数表示是否获取到权限，第二个参数表示是否因达到提示上限而失败）
     */
    fun requestPermissionWithRetry(
        activity: FragmentActivity,
        permission: String,
        tip: String,
        tipCount: Int,
        callback: (Boolean, Boolean) -> Unit
    ) {
        // requestEach delivers a PermissionResult with name, granted and permanentlyDenied, which
        // the when below uses to pick a branch.
        val controller = createPermissionRequester(activity).requestEach(permission)
        controller.subscribe { result: PermissionResult ->
            val name = result.name
            // Three cases: granted reports (true, false); a denial that can still be asked offers
            // a retry dialog; a permanent denial offers the settings page. This method never
            // increments tipCount, so the caller must track it.
            when {
                result.granted -> {
                    callback(true, false)
                }
                !result.permanentlyDenied -> {
                    Logger.log("tag_permission", "$name is denied without ask never again")
                    // The second callback flag is true only here and in the permanent branch. For
                    // example, tipCount 3 reports (false, true) with no dialog, while tipCount 2
                    // shows the dialog.
                    if (tipCount >= 3) {
                        callback(false, true)
                    } else {
                        val dialog = 
                            CommonDialog.Builder().setMessage(tip)
                                .setOnPositive {
                                    // 再次申请权限
                                    val requester = createPermissionRequester(activity)
                                    // The retry uses request, which yields one Boolean, so it
                                    // always reports the limit flag as false.
                                    val permController = requester.request(name)
                                    permController.subscribe { granted: Boolean ->
                                        if (granted) {
                                            callback(true, false)
                                        } else {
                                            Logger.log("tag_permission", "retry $name is denied")
                                            callback(false, false)
                                        }
                                    }
                                }
                                .setOnNegative { callback(false, false) }
                                .setCancelable(true).build()
                        dialog.show(activity.supportFragmentManager)
                    }
                }
                else -> {
                    if (tipCount >= 3) {
                        callback(false, true)
                    } else {
                        Logger.log("tag_permission", "$name is denied with ask never again")
                        val dialog = 
                            CommonDialog.Builder().setMessage(tip)
                                .setOnPositive {
                                    // 打开应用设置页面
                                    openAppSettings(activity)
                                    // Reports failure right after launching settings, because this
                                    // code does not observe what the user changes there.
                                    callback(false, false)
                                }
                                .setOnNegative { callback(false, false) }
                                .setCancelable(true).build()
                        dialog.show(activity.supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * 创建跳转到应用详情设置页的Intent
     * @return 用于应用设置的Intent
     */
    fun createAppSettingsIntent(): Intent {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI comes from AppUtil.appContext, so the page opened is this app's details
        // page whichever activity launches it.
        intent.data = Uri.parse("package:${AppUtil.appContext.packageName}")
        return intent
    }

    /**
     * 打开应用通知设置页面，失败时回退到应用详情设置页
     * @param activity Activity实例
     */
    fun openNotificationSettings(activity: Activity?) {
        val intent = Intent()
        try {
            // Both branches set the same action. Only the package extra differs: EXTRA_APP_PACKAGE
            // on API 26 and later, "app_package" on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtil.appContext.packageName)
                intent.putExtra("app_uid", AppUtil.appContext.applicationInfo.uid)
            } else {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", AppUtil.appContext.packageName)
                intent.putExtra("app_uid", AppUtil.appContext.applicationInfo.uid)
            }
            // With a null activity nothing starts and no fallback runs. A failed start, for
            // example when no activity handles the intent, falls through to the app details page.
            activity?.startActivity(intent)
        } catch (e: Exception) {
            // 如果无法打开通知设置，则回退到应用设置
            openAppSettings(activity)
        }
    }

    /**
     * 检查权限是否已授予
     * @param context 上下文
     * @param permissions 需要检查的权限列表
     * @return 如果所有权限都已授予则返回true
     */
    fun hasPermissions(context: Context, vararg permissions: String?): Boolean {
        // Below API 23 permissions are granted at install, so this returns true. An empty vararg
        // also returns true.
        if (!isAndroidMOrLater() || permissions.isEmpty()) {
            return true
        }
        
        return permissions.all { permission ->
            if (permission.isNullOrEmpty()) true else {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * 检查是否为Android 6.0或更高版本
     * @return 如果是Android 6.0+返回true
     */
    fun isAndroidMOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
    
    /**
     * 打开应用详情设置页面
     * @param activity Activity实例
     */
    fun openAppSettings(activity: Activity?) {
        // A null activity is a silent no-op. Any exception from startActivity below is swallowed,
        // so callers get no signal that the page failed to open.
        if (activity == null) return
        val intent = createAppSettingsIntent()
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // 处理异常（若设置页面不可用等）
        }
    }
}
