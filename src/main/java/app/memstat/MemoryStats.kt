/*
 * Gathers process, device and heap memory figures into a map of strings, each stored under a fixed
 * key. Every size goes through formatMb in kilobytes, so byte values are first divided by 1024.
 * Keys that depend on the activity manager or on the API level appear only when those are
 * available. One catch wraps all of collectMemoryInfo, so an exception stops it and the keys
 * filled so far are returned.
 */
package app.memstat

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import com.lanlatix.frame.util.AppUtil
import java.util.LinkedHashMap
import java.util.Locale

fun formatMb(kb: Long): String {
    // Converts kilobytes to megabytes, for example 1536 kb gives "1.50"; Locale.US keeps the
    // decimal point a dot on any device.
    val value = kb / 1024.0f
    return String.format(Locale.US, "%.2f", value)
}

fun collectMemoryInfo(): Map<String, String> {
    // A LinkedHashMap keeps the keys in the order they are inserted.
    val result: MutableMap<String, String> = LinkedHashMap()
    try {
        val activityManager =
            AppUtil.getService<ActivityManager>(Context.ACTIVITY_SERVICE)
        if (activityManager != null) {
            val runningTasks = activityManager.getRunningTasks(10)
            if (runningTasks != null && runningTasks.size > 0) {
                // Only the first returned task is read for the activity count.
                result["activity_count"] = "${runningTasks[0].numActivities}"
            }
            val infos = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            if (infos != null) {
                // Each returned entry writes the same keys, so the last entry's values are kept.
                for (info in infos) {
                    result["total_pss"] = formatMb(info.totalPss.toLong())
                    result["dalvik_pss"] = formatMb(info.dalvikPss.toLong())
                    result["native_pss"] = formatMb(info.nativePss.toLong())
                    result["other_pss"] = formatMb(info.otherPss.toLong())
                    if (Build.VERSION.SDK_INT >= 23) {
                        // getMemoryStat exists from API 23 and returns a string; a non-numeric
                        // value throws on toLong and ends collection through the catch.
                        val graphicsPss = info.getMemoryStat("summary.graphics").toLong()
                        result["graphics_pss"] = formatMb(graphicsPss)
                    }
                }
            }
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // totalMem and availMem are in bytes, so they are divided down to kilobytes before
            // formatting.
            result["total_mem"] = formatMb(memoryInfo.totalMem / 1024)
            result["avail_mem"] = formatMb(memoryInfo.availMem / 1024)
            result["low_mem"] = (memoryInfo.lowMemory).toString()
        }
        val activityClassNames = AppUtil.activityClassNames
        val builder = StringBuilder()
        for (name in activityClassNames) {
            // Each name is followed by a comma, leaving a trailing comma; an empty list stores an
            // empty string.
            builder.append(name).append(",")
        }
        result["activities"] = builder.toString()
        // Runtime sizes are bytes, turned into kilobytes here.
        result["heap_size"] = formatMb(Runtime.getRuntime().totalMemory() / 1024)
        result["free_Size"] = formatMb(Runtime.getRuntime().freeMemory() / 1024)
        result["max_mem"] = formatMb(Runtime.getRuntime().maxMemory() / 1024)
        result["native_heap_size"] = formatMb(Debug.getNativeHeapSize() / 1024)
        result["native_heap_free"] = formatMb(Debug.getNativeHeapFreeSize() / 1024)
    } catch (t:Throwable) {
        // Best effort: a failure keeps the entries collected so far.
    }
    return result
}
