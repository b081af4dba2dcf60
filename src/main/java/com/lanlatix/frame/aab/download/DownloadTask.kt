/*
 * Wraps one DynamicModule as a queue entry for ModuleDownloader, and derives its phase from the
 * module on every read of state instead of storing it. QueueRunnable runs an IDLE head task and
 * retries a DOWNLOADING head once shouldRetry holds. Equality compares feature names, so the queue
 * finds an existing task for the same module.
 */
package com.lanlatix.frame.aab.download

import android.os.SystemClock
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.aab.DynamicModule
import com.lanlatix.frame.aab.util.isPlayServicesAvailable
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.isNetworkAvailable

class DownloadTask(val module: DynamicModule) : Runnable {

    /**
     * Set only when run reaches AAB.install. While it is 0, isIntervalElapsed compares against
     * device uptime.
     */
    var startTime: Long = 0

    fun retry() {
        module.startInstall()
    }

    val state: DownloadState
        get() {
            return when {
                module.isInstalled() -> {
                    DownloadState.FINISHED
                }
                module.isInstallAllowed() -> {
                    DownloadState.DOWNLOADING
                }
                else -> {
                    DownloadState.IDLE
                }
            }
        }

    fun isUserConfirmationRequired(): Boolean {
        return module.state == 7
    }

    /**
     * The interval is 1,200,000 ms, which is 20 minutes since startTime.
     */
    fun isIntervalElapsed(): Boolean {
        return SystemClock.elapsedRealtime() - startTime >= 1200000L
    }

    fun isCanceling(): Boolean {
        return module.state == 8
    }

    fun isInsufficientStorage(): Boolean {
        return module.errorCode == -10
    }

    fun shouldRetry(): Boolean {
        return isIntervalElapsed() || (isCanceling() && !module.isConfirmationAllowed && isUserConfirmationRequired())
    }

    override fun equals(other: Any?): Boolean {
        return module.getFeatureName() == (other as? DownloadTask)?.module?.getFeatureName() ?: return false
    }

    override fun hashCode(): Int {
        return module.hashCode()
    }

    /**
     * Each failed check returns without installing and leaves startTime unchanged, so the task
     * stays at the head and a later queue pass tries it again.
     */
    override fun run() {
        if (isInsufficientStorage()) {
            AAB.logInfo("tag_aab_download", "task run, insufficient storage")
            return
        }
        if (!AppUtil.isForeground()) {
            AAB.logInfo("tag_aab_download", "task run, background")
            return
        }
        if (!isNetworkAvailable()) {
            AAB.logInfo("tag_aab_download", "task run, network un available")
            return
        }
        if (!isPlayServicesAvailable(AAB.getAppContext())) {
            AAB.logInfo("tag_aab_download", "task run, play service un available")
            return
        }
        // 记录开始时间
        startTime = SystemClock.elapsedRealtime()
        AAB.install(module)
    }
}
