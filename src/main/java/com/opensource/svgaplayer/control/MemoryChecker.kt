/*
 * Evicts memory-cache entries that have stayed exclusive for longer than a maximum live time. The
 * cache observer calls tryToCheckMemory whenever an entry becomes exclusive. That call posts a
 * MemoryChecker to the main looper after 10 s plus the live time. When run fires, it removes
 * expired entries on the background executor. onCheckFinished then runs on the UI executor and
 * clears the scheduled flag. It starts one more round if requests came in while a check was
 * pending. The two companion flags hold the shared scheduling state.
 */
package com.opensource.svgaplayer.control

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.common.internal.Predicate
import app.graphics.Supplier2
import log.Logger
import bolts.Task
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class MemoryChecker : Runnable {

    companion object {
        val TAG = "MemoryChecker"

        private var checkScheduled = false

        private var recheckRequested = false

        /**
         * The live time is fixed at one minute (60000 ms).
         */
        private val maxCacheLiveTimeSupplier =
            lazy<Supplier2<Long>> { Supplier2 { TimeUnit.MINUTES.toMillis(1) } }


        private val cacheStateObserver =
            lazy {
                object : CountingMemoryCache.EntryStateObserver<SvgaMemoryCacheKey> {
                    override fun onExclusivityChanged(
                        target: SvgaMemoryCacheKey,
                        isExcluded: Boolean,
                    ) {
                        target.onExclusivityChanged(isExcluded)
                        if (isExcluded) {
                            tryToCheckMemory()
                        }
                    }
                }
            }

        fun getCacheStateObserver()  = cacheStateObserver.value

        private fun Callablecheckforrecycling() {
            // Stats are logged only when at least one entry was removed.
            if (clearExpiredCache()) {
                SVGAManager.debugger?.logCacheStats()
            }
        }

        private fun onCheckFinished(task: Task<*>) {
            checkScheduled = false
            if (recheckRequested) {
                tryToCheckMemory()
            }
        }

        /**
         * recheckRequested is set before the check for a pending run, so a call made while a run
         * is scheduled leaves it true. That makes onCheckFinished schedule one more round.
         */
        fun tryToCheckMemory() {
            recheckRequested = true
            if (checkScheduled) {
                return
            }
            recheckRequested = false
            checkScheduled = true

            Logger.i(TAG, "----tryToCheckMemory ---->")

            // With the one-minute live time this is 10000 + 60000 = 70000 ms.
            val delayMills =
                TimeUnit.SECONDS.toMillis(10) + getMaxCacheLiveTime().get()
            val runnable = MemoryChecker()
            Handler(Looper.getMainLooper()).postDelayed(runnable, delayMills)
        }

        fun getMaxCacheLiveTime(): Supplier2<Long> {
            return maxCacheLiveTimeSupplier.value
        }

        fun clearExpiredCache(): Boolean {
            val ts = SystemClock.elapsedRealtime()
            val maxCacheLiveTime = getMaxCacheLiveTime().get()
            val clearCnt =
                SVGAManager.memoryCache.removeAll(
                    Predicate {
                        // A zero timestamp means the entry is not exclusive, so it is kept. For
                        // timestamp 1000 at ts 61000 with a maximum of 60000, 60000 >= 60000, so
                        // the entry is removed.
                        it.timestamp > 0 && ts - it.timestamp >= maxCacheLiveTime
                    },
                )

            Logger.i(TAG, "clearExpiredCache: clearcnt = $clearCnt")

            return clearCnt > 0
        }
    }

    override fun run() {
        val task =
            Callable {
                Callablecheckforrecycling()
            }
        // continueWith runs even if the removal throws, so checkScheduled is always reset and
        // later checks are not blocked.
        Task
            .call(
                task,
                SVGAManager.svgaExecutors.backgroundExecutor,
            ).continueWith(
                { clearResult ->
                    onCheckFinished(clearResult)
                },
                SVGAManager.svgaExecutors.uiExecutor,
            )
    }
}
