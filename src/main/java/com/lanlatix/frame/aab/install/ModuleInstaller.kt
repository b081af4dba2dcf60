/*
 * Starts and tracks Play split installs for DynamicModules through one lazily created
 * SplitInstallManager. install checks foreground, network and Play services, and reports a failed
 * check to the module as a local ErrorCode through onPercentChanged. It then registers the module
 * as the manager's listener and requests its feature. The success callback stores the returned
 * session id on the module, and cancelInstall2 and isDownloading act only on a positive id. With
 * DEBUG set, install and cancel do nothing and every module counts as installed.
 */
package com.lanlatix.frame.aab.install

import android.annotation.TargetApi
import android.os.Build
import android.os.SystemClock
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.DynamicModule
import com.lanlatix.frame.aab.constant.ErrorCode
import com.lanlatix.frame.aab.util.DEBUG
import com.lanlatix.frame.aab.util.isPlayServicesAvailable
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.isNetworkAvailable
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

internal class ModuleInstaller : Installer {
    companion object {
        private const val TAG = "tag_aab_install"
    }

    /**
     * Created on first use from AAB.getAppContext, which must return a context by then.
     */
    private val splitInstallManager: SplitInstallManager by lazy {
        SplitInstallManagerFactory.create(AAB.getAppContext())
    }

    /**
     * Synchronized on this installer, so two install calls never interleave their checks and
     * listener registration.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Synchronized
    override fun install(module: DynamicModule) {
        // When DEBUG is set no request is made, and isInstalled reports true instead.
        if (DEBUG) return
        try {
            // 检查安装条件
            val featureName = module.getFeatureName()
            // These are the same checks as DownloadTask.run, but here each failure is sent to the
            // module with its own code, for example NOT_FOREGROUND when the app is in the
            // background.
            if (!AppUtil.isForeground()) {
                AAB.logInfo(TAG, "Ready to download dynamic $featureName fail, app enter background.")
                module.onPercentChanged(ErrorCode.NOT_FOREGROUND.code)
                return
            }
            if (!isNetworkAvailable()) {
                AAB.logInfo(TAG, "Ready to download dynamic $featureName fail, network is not available.")
                module.onPercentChanged(ErrorCode.NOT_NETWORK_AVAILABLE.code)
                return
            }
            if (!isPlayServicesAvailable(AAB.getAppContext())) {
                AAB.logInfo(TAG, "Ready to download $featureName fail, google service is not available.")
                module.onPercentChanged(ErrorCode.NOT_GOOGLE_SERVICE_AVAILABLE.code)
                return
            }

            // 开始安装
            AAB.logInfo(TAG, "Start to download $featureName")
            val startTime = SystemClock.elapsedRealtime()

            val request = SplitInstallRequest.newBuilder().apply {
                addModule(featureName)
            }.build()
            // 注册监听回调变化
            splitInstallManager.registerListener(module)

            splitInstallManager
                .startInstall(request)
                .addOnSuccessListener {
                    // The task result is the new session id. Storing it on the module is what lets
                    // cancelInstall2 and getSessionState2 act, since they ignore ids of 0 or less.
                    onInstallSuccess({ sessionId ->
                        module.sessionId = sessionId
                        AAB.logInfo(TAG, "addOnSuccessListener for downloading dynamic module: $featureName")
                    }, it)
                }.addOnFailureListener {
                    onInstallFailure(featureName, module, it)
                }.addOnCompleteListener {
                    onInstallComplete(featureName, it)
                }
        } catch (e: Exception) {
            AAB.logError(TAG, "startInstall caught an exception, ", e)
        }
    }

    private fun onInstallSuccess(listener: (sessionId: Int) -> Unit, sessionId: Int) {
        listener.invoke(sessionId)
    }

    private fun onInstallFailure(featureName: String, module: DynamicModule, exception: Exception) {
        // Non-Play failures carry no install error code, so the module gets local code 1003.
        if (exception !is SplitInstallException) {
            AAB.logError(TAG, "Downloading $featureName fail, not SplitInstallException.", exception)
            module.onPercentChanged(ErrorCode.NOT_SPLIT_INSTALL_EXCEPTION.code)
            return
        }

        val errorCode = exception.errorCode
        AAB.logError(TAG, "Downloading $featureName fail, the errorCode is $errorCode", exception)
        // When too many sessions are active the module is asked to start its install again, and it
        // still receives the error code afterwards.
        if (errorCode == ErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED.code) {
            module.startInstall()
        }
        module.onPercentChanged(errorCode)
    }

    private fun onInstallComplete(featureName: String, task: Task<Int>) {
        AAB.logInfo(TAG, "addOnCompleteListener for downloading dynamic module: $featureName")
    }

    override fun isInstalled(module: DynamicModule): Boolean {
        // Reads the manager's installed set on each call. If that read throws, the empty fallback
        // set makes every module count as not installed.
        return if (DEBUG) true else installedModules.contains(module.getFeatureName())
    }

    override fun cancelInstall2(module: DynamicModule) {
        if (DEBUG) return
        try {
            // Only a positive id stored by the success callback is sent to cancelInstall.
            if (module.sessionId > 0) {
                splitInstallManager.cancelInstall(module.sessionId)
            }
        } catch (e: Exception) {
            AAB.logError(TAG, "cancelInstall caught an exception, ", e)
        }
    }

    val installedModules: Set<String>
        get() = try {
            splitInstallManager.installedModules
        } catch (e: Exception) {
            AAB.logError(TAG, "getInstalledModules caught an exception.", e)
            HashSet<String>()
        }

    /**
     * Returns null without a positive session id; otherwise it returns the manager's query for
     * that session, which may still be pending.
     */
    fun getSessionState2(module: DynamicModule): Task<SplitInstallSessionState>? {
        if (module.sessionId > 0) {
            return splitInstallManager.getSessionState(module.sessionId)
        }
        return null
    }

    override fun isDownloading(module: DynamicModule): Boolean {
        try {
            val task = getSessionState2(module)
            if (task != null) {
                // A completed query counts as downloading only when it succeeded with status
                // DOWNLOADING. A pending query counts as downloading, while a missing session or
                // any exception gives false.
                if (task.isComplete) {
                    return task.isSuccessful && task.result.status() == SplitInstallSessionStatus.DOWNLOADING
                }
                return true
            }
        } catch (e: Exception) {
            AAB.logError(TAG, "isDownloading caught an exception.", e)
        }
        return false
    }
}
