/*
 * Decides once per process whether the device counts as weak, and caches the answer in two flags.
 * A listed model is weak at once. For any other model, total memory, CPU core count and the top
 * CPU frequency from DeviceInfo are compared against fixed limits, and the check's cost and inputs
 * are logged.
 */
package com.lanlatix.frame.util

import android.os.Build
import android.os.SystemClock
import android.util.Log
import java.util.Locale

/**
 * 机型分类器：主要是判断当前设备是否弱机。
 */
object DeviceClassifier {
    private var weakDevice = false
    private var weakDeviceChecked = false
    private val blacklistedModels = arrayOf(
        "SM-J327T1",
        "Infinix-X521",
        "ASUS_T00J",
        "SM-J120H",
    )

    val isWeakDevice: Boolean
        get() {
            if (weakDeviceChecked) return weakDevice
            if (blacklistedModels.contains(Build.MODEL)) {
                Log.i("tag_performance", "isWeakDevice, model in BLACKLIST")
                weakDeviceChecked = true
                weakDevice = true
                return true
            }

            // The timing covers only the three DeviceInfo reads.
            val started = SystemClock.elapsedRealtime()
            val totalMemory = toMegabytes(DeviceInfo.getTotalMemory())
            val cpuCounts = DeviceInfo.getCpuCount()
            val cpuMaxFreqKHz = DeviceInfo.getMaxCpuFreq()

            Log.i("tag_performance", "checkWeakDeviceCost:${SystemClock.elapsedRealtime() - started}")
            weakDeviceChecked = true
            // Weak when memory is above 0 and at most 1536 MB (2048 × 0.75), or when both CPU
            // values are known (not -1) with at most 4 cores and at most 1,500,000 kHz. For
            // example, 3072 MB with 4 cores at 1,400,000 kHz is weak.
            weakDevice = totalMemory in 1.0..2048.0 * 0.75 || (cpuCounts != -1 &&
                        cpuMaxFreqKHz != -1 &&
                        cpuCounts <= 4 &&
                        cpuMaxFreqKHz <= 1500000)
            Log.i(
                "tag_performance",
                "isWeakDevice:$weakDevice, totalMem:${totalMemory}M," +
                        "numberOfCPUCores:$cpuCounts,cpuMaxFreqKHz:$cpuMaxFreqKHz"
            )
            return weakDevice
        }

    private fun toMegabytes(bytes: Long): Float {
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024).toFloat()
    }
}
