/*
 * Combines progress callbacks and Play split-install state updates with install status queries;
 * BaseDynamicModule implements it for each feature module.
 */
package com.lanlatix.frame.aab

import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import progress.ProgressListener

interface DynamicModule : ProgressListener, SplitInstallStateUpdatedListener {
    fun isInstalled(): Boolean
    fun getFeatureName(): String
    fun isInstallAllowed(): Boolean
    var sessionId: Int
    val state: Int
    fun startInstall()

    val errorCode: Int

    val isConfirmationAllowed: Boolean //是否弹出引导用户安装动态模块，用户同意才能安装
}
