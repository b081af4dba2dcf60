/*
 * Plugin that, when its AnalyzeConfig is enabled, builds a main-looper sampler chosen by API
 * level, wraps it in a BlockCollector and ties collection to app visibility. setup registers a
 * lifecycle listener that starts the collector on the first resume after a background period and
 * stops it on background. The foreground flag shared by both callbacks keeps repeated resumes from
 * restarting it.
 */
package com.lanlatix.frame.apm.plugins.uiblock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Looper

import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.util.AppLifecycleListener
import com.lanlatix.frame.util.AppUtil

import task.LeakLogger

import monitor.LeakDetectorPlugin

/**
 * Desc: UI卡顿监控
 */
class UIBlockMonitor constructor(private val mConfig: AnalyzeConfig) : LeakDetectorPlugin() {

    private var tracer: BlockCollector? = null
    private var foreground: Boolean = false

    /**
     * Lets callers configure through a lambda applied to a fresh Builder, e.g. { it.enabled = true
     * }.
     */
    constructor(config: (AnalyzeConfig.Builder) -> Unit) : this(
        AnalyzeConfig.Builder().also(config).build()
    )

    override fun setup(context: Context): Boolean {
        LeakLogger.logger().flush().i("UIBlockMonitor", "setup, enable:${mConfig.enabled}")
        // Returns false without creating a collector or registering a listener when disabled.
        if (!mConfig.enabled) return false

        // API levels above LOLLIPOP_MR1 (22) get RepeatedBlockFilter; level 22 and below get
        // BlockStatMerger.
        val sampler = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            RepeatedBlockFilter(
                Looper.getMainLooper(),
                mConfig,
                1000
            ) else BlockStatMerger(
            Looper.getMainLooper(),
                mConfig,
            1500
        )

        tracer = BlockCollector(sampler)

        AppUtil.addActivityCallback(object : AppLifecycleListener {
            override fun onBackground() {
                foreground = false
                tracer!!.stop()
            }

            override fun onActivityResumed(activity: Activity) {
                if (!foreground) {
                    foreground = true
                    sampler.ensureHandler()
                    tracer!!.start()
                }
            }
        })

        return true
    }

    @SuppressLint("NewApi")
    override fun teardown() {
    }

    fun dispatchEvent(event: MonitorEvent) {
        LeakLogger.logger().submit().record(this, event)
    }

    companion object
}
