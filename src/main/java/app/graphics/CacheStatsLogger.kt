/*
 * Logs the shared SVGA memory cache's total, in-use and idle byte sizes and item counts. Once
 * scheduled, it repeats every ten seconds on the main thread.
 */
package app.graphics

import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.control.SVGAManager
import log.Logger
import java.util.concurrent.TimeUnit

/**

 * @Description: 缓存变化监控
 */
class CacheStatsLogger {
    fun logCacheStats() {
        val cacheConfig = SVGAManager.memoryCache
        val sizeInBytes = cacheConfig.getSizeInBytes()
        val inUseSizeInBytes = cacheConfig.getInUseSizeInBytes()
        val cnt = cacheConfig.count
        val inUsedCnt = cacheConfig.inUseCount
        // Idle figures are totals minus in-use: 500 bytes total with 200 in use gives 300 idle.
        val idleSizeInBytes = sizeInBytes - inUseSizeInBytes
        val idleItemCnt = cnt - inUsedCnt


        Logger.debug(
            "Debugger",
            "memory cache : sizeInBytes = $sizeInBytes,"
                    + "inUseSizeInBytes = $inUseSizeInBytes, " + "idleSize = $idleSizeInBytes" + ",cnt = $cnt,"
                    + "inUsedCnt = $inUsedCnt, " + "idleSize = $idleItemCnt"
        )
    }

    /**
     * Each callback logs and then calls this again, so the 10-second cycle has no end condition,
     * and every extra call adds its own chain.
     */
    fun scheduleLogging() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            logCacheStats()
            scheduleLogging()
        }, TimeUnit.SECONDS.toMillis(10))
    }


}
