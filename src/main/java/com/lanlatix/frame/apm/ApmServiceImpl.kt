package com.lanlatix.frame.apm

import android.os.SystemClock
import config.ApmConfig

/**
 * The process's APM service. Nothing is recorded until start() runs with a config that is enabled.
 */
internal class ApmServiceImpl : ApmService {

    private var config: ApmConfig? = null

    var started = false
        private set

    // Activities created since start, and when the first of them was created (uptime ms).
    var activityCreateCount = 0
        private set
    var firstActivityCreateTime = 0L
        private set

    fun configure(config: ApmConfig) {
        this.config = config
    }

    override fun start() {
        started = config?.isEnabled() == true
    }

    override fun onActivityCreate() {
        if (!started) return
        if (activityCreateCount == 0) firstActivityCreateTime = SystemClock.uptimeMillis()
        activityCreateCount++
    }

    companion object {
        val instance: ApmServiceImpl by lazy { ApmServiceImpl() }
    }
}
