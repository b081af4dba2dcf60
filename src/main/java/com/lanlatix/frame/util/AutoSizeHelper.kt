/*
 * Records the system display metrics, sets up screen adaptation through o0000OO0_2 and o000_2, and
 * restarts the app when those metrics change. Call init first: it saves the baseline with
 * saveSystemMetrics, then registers ConfigChangeCallbacks and AppLifecycleCallbacks. Each
 * configuration change runs checkIfNeedRestart, which compares fresh system values with the
 * baseline and sets the shared needRestart flag. The next onForeground reads that flag through
 * isNeedRestart and calls AppUtil.restartApp when it is set.
 */
package com.lanlatix.frame.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import oO0oO0oo.o000O00O_2
import oO0oO0oo.o000_2
import oO0oO0oo.o0000OO0_2
import oO0oOO00.OooO0OO_2

object AutoSizeHelper {

    /**
     * Baseline filled by saveSystemMetrics from Resources.getSystem(); checkIfNeedRestart compares
     * it with exact equality, so any float difference counts as a change.
     */
    private var systemDensity = 0f
    private var systemScaledDensity = 0f
    private var systemXdpi = 0f
    private var systemDensityDpi = 0
    private var screenWidthDp = 0

    /**
     * 仅在 Android 15 (API 35) 以下版本记录并参与比较
     */
    private var screenHeightDp = 0

    /**
     * Only checkIfNeedRestart writes this; when every compared value matches it leaves the flag
     * unchanged, so an earlier true stays set.
     */
    private var needRestart = false

    /**
     * Returns false whenever o0000OO0_2.OooO() is false, whatever the flag holds.
     */
    private fun isNeedRestart(): Boolean {
        // 如果AutoSize尚且未初始化，返回false
        if (!o0000OO0_2.OooO()) {
            return false
        }
        return needRestart
    }

    fun init(application: Application, isLogAdapt: Boolean) {
        //在初始化AutoSize之前先调用此方法
        saveSystemMetrics()

        o0000OO0_2.OooOO0O(application)
        o0000OO0_2.OooO0oo(application)
        // Screen width over height; for example 1080 by 2340 gives about 0.462, which is at most
        // 375/667 (about 0.562), so Oooo00o receives true.
        val height = ScreenUtil.getScreenWidth() * 1f / ScreenUtil.getScreenHeight()

        o000_2.OooOOoo().Oooo0OO(isLogAdapt)   //是否输出log
            .Oooo0O0(375) //默认设计图width
            .Oooo0(667) //默认设计图height
            .Oooo00o(height <= 375f / 667)      //是否开启 偏移策略,在低于设计图宽高比的屏幕上,将以高度作为基准进行适配
            .Oooo0o(true)               //是否将副单位作用到 Fragment
            .Oooo0o0(AdaptLogListener())

        //注册Application回调
        application.registerComponentCallbacks(ConfigChangeCallbacks())
        //注册Activity回调
        AppUtil.addActivityCallback(AppLifecycleCallbacks())
    }

    /**
     * Registered on the Application in init, so every configuration change reaches
     * checkIfNeedRestart; onLowMemory does nothing.
     */
    class ConfigChangeCallbacks : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            checkIfNeedRestart(newConfig)
        }

        override fun onLowMemory() {
        }
    }

    /**
     * Compares values in a fixed order and stops at the first mismatch, logging the old and new
     * value.
     */
    private fun checkIfNeedRestart(newConfig: Configuration) {
        if (!o0000OO0_2.OooO()) {
            needRestart = false
            OooO0OO_2.OooO00o("checkIfNeedRestart, !AutoSize.checkInit()")
            return
        }
        //横屏的宽度跟竖屏是反的
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE")
            needRestart = false
            return
        }

        // Only the orientation comes from newConfig; every compared value is read again from
        // Resources.getSystem().
        val configuration = Resources.getSystem().configuration
        // 重新获取configuration，与保存的值比较，任一不同则标记需要重启
        if (configuration.screenWidthDp != screenWidthDp) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, configuration.screenWidthDp(" + configuration.screenWidthDp + ") != mScreenWidthDp(" + screenWidthDp + ")")
            needRestart = true
            return
        }

        // 只有在 Android 15 以下版本才检查 screenHeightDp
        if (Build.VERSION.SDK_INT < 35) {
            // Skipped on API 35 and above, matching saveSystemMetrics, which leaves screenHeightDp
            // at 0 there.
            if (configuration.screenHeightDp != screenHeightDp) {
                OooO0OO_2.OooO00o("checkIfNeedRestart, configuration.screenHeightDp(" + configuration.screenHeightDp + ") != mScreenHeightDp(" + screenHeightDp + ")")
                needRestart = true
                return
            }
        }

        val displayMetrics = Resources.getSystem().displayMetrics
        if (displayMetrics.density != systemDensity) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, displayMetrics.density(" + displayMetrics.density + ") != mSystemDensity(" + systemDensity + ")")
            needRestart = true
            return
        }
        if (displayMetrics.densityDpi != systemDensityDpi) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, displayMetrics.densityDpi(" + displayMetrics.densityDpi + ") != mSystemDensityDpi(" + systemDensityDpi + ")")
            needRestart = true
            return
        }
        if (displayMetrics.scaledDensity != systemScaledDensity) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, displayMetrics.scaledDensity(" + displayMetrics.scaledDensity + ") != mSystemScaledDensity(" + systemScaledDensity + ")")
            needRestart = true
            return
        }
        if (displayMetrics.xdpi != systemXdpi) {
            OooO0OO_2.OooO00o("checkIfNeedRestart, displayMetrics.xdpi(" + displayMetrics.xdpi + ") != mSystemXDpi(" + systemXdpi + ")")
            needRestart = true
            return
        }
    }

    /**
     * Added in init through AppUtil.addActivityCallback, so a restart waits until the app returns
     * to the foreground rather than happening at the configuration change.
     */
    class AppLifecycleCallbacks : AppLifecycleListener {
        override fun onForeground() {
            super.onForeground()
            if (isNeedRestart()) {
                OooO0OO_2.OooO00o("AppUtil.rebootApp()")
                AppUtil.restartApp()
            }
        }
    }

    /**
     * 在初始化AutoSize之前调用，记录系统的屏幕参数
     */
    fun saveSystemMetrics() {
        // Reads the same sources that checkIfNeedRestart reads later, so both compare like with
        // like; calling it again replaces the baseline.
        val displayMetrics = Resources.getSystem().displayMetrics
        systemDensity = displayMetrics.density
        systemDensityDpi = displayMetrics.densityDpi
        systemScaledDensity = displayMetrics.scaledDensity
        systemXdpi = displayMetrics.xdpi
        val configuration = Resources.getSystem().configuration
        screenWidthDp = configuration.screenWidthDp

        // 只有在 Android 15 以下版本才获取 screenHeightDp
        if (Build.VERSION.SDK_INT < 35) {
            screenHeightDp = configuration.screenHeightDp
        }
    }

    /**
     * Passed to Oooo0o0 in init; both callbacks only log the target's class name with a before or
     * after marker.
     */
    class AdaptLogListener : o000O00O_2 {
        override fun OooO0O0(target: Any, activity: Activity) {
            OooO0OO_2.OooO00o(target.javaClass.name + " onAdaptBefore!")
        }

        override fun OooO00o(target: Any, activity: Activity) {
            OooO0OO_2.OooO00o(target.javaClass.name + " onAdaptAfter!")
        }
    }
}
