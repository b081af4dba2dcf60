/*
 * Decides once per process whether the device counts as weak, caches that answer in two flags, and
 * uses it to judge whether a weak device is short on memory right now. The weak test checks a
 * model list first. If the model is not listed, it reads total memory, core count and maximum CPU
 * frequency from DeviceInfo. The pressure check returns false at once for devices that are not
 * weak, and otherwise queries ActivityManager.
 */
package app.apm.device

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import app.log.Logger2
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DeviceInfo
import java.util.Locale

object DeviceUtil {
    private val weakModels = arrayOf(
        "SM-J327T1",
        "Infinix-X521",
        "ASUS_T00J",
        "SM-J120H"
    )

    /**
     * Once this is true, isWeakDevice returns cachedWeak without reading the hardware again.
     */
    private var weakChecked = false
    private var cachedWeak = false

    /**
     * 判断是否为弱设备：机型在黑名单中，或总内存在1M-1536M之间，或CPU核数不超过4核且cpu最大频率不超过1.5G
     * @return true：是弱设备
     */
    fun isWeakDevice(): Boolean {
        return if (!weakChecked) {
            if (weakModels.contains(Build.MODEL)) {
                weakChecked = true
                cachedWeak = true
                Logger2.log("tag_performance", "isWeakDevice, model in BLACKLIST")
                return cachedWeak
            }
            val t = SystemClock.elapsedRealtime()

            val memMB = bytesToMegabytes(DeviceInfo.getTotalMemory())
            val cpuCores = DeviceInfo.getCpuCount()
            val maxFreqKHz = DeviceInfo.getMaxCpuFreq()

            Logger2.log("tag_performance", "checkWeakDeviceCost:${SystemClock.elapsedRealtime() - t}")
            weakChecked = true

            // Memory from 1 to 1536 MB alone makes the device weak. At 2048 MB, 4 cores at 1500000
            // kHz still count as weak through the CPU branch. A -1 core or frequency reading turns
            // that branch off.
            cachedWeak = memMB in 1.0..1536.0 || (cpuCores != -1 && maxFreqKHz != -1 && cpuCores <= 4 && maxFreqKHz <= 1500000L)
            Logger2.log("tag_performance", "isWeakDevice:$cachedWeak, totalMem:${memMB}M,numberOfCPUCores:$cpuCores,cpuMaxFreqKHz:$maxFreqKHz")
            cachedWeak
        } else {
            cachedWeak
        }
    }

    /**
    判断设备是否内存吃紧：弱设备且已用内存不低于总内存的67%
     */
    fun isMemoryPressured(): Boolean {
        if (!isWeakDevice()) return false
        val info = ActivityManager.MemoryInfo()
        val am =
            AppUtil.instance.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(info)
        val availMem = info.availMem
        val totalMem = info.totalMem
        val useMem = totalMem - availMem
        Logger2.log(
            "tag_performance",
            "availableMemory:${bytesToMegabytes(availMem)}M, totalMem:${bytesToMegabytes(totalMem)}M, useMemory:${
                bytesToMegabytes(useMem)
            }}"
        )
        // Example: with 1000 MB total and 300 MB available, 700 MB is used, which is at least 670
        // MB, so this returns true.
        return useMem >= totalMem * 0.67
    }

    /**
     * Formats with Locale.US so the decimal point parses back with toFloat. Example: 1610612736
     * bytes becomes 1536.00.
     */
    private fun bytesToMegabytes(bytes: Long): Float =
        String.format(Locale.US, "%.2f", bytes / 1024f / 1024).toFloat()


}
