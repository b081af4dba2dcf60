/*
 * Measures this process's CPU share by running top once per update and parsing its text output. A
 * header line containing CPU fixes the column index, and a later row whose first field is this
 * process id supplies the value, which is divided by the core count. Before Android O the rate
 * stays 0, and exceptions are swallowed, so the method returns whatever was parsed so far.
 */
package com.lanlatix.frame.debug.datasource

import android.os.Build
import java.io.BufferedReader
import java.io.InputStreamReader

class CpuDataManager : PeriodicDataManager() {
    var cpuRate: Float = 0f
    private var supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    override fun update() {
        cpuRate = if (supported) {
            readCpuRate()
        } else {
            0f
        }
    }

    private fun readCpuRate(): Float {
        var cpuRate = 0f
        var cpuIndex = -1
        var runtimeProcess: Process? = null
        try {
            runtimeProcess = Runtime.getRuntime().exec("top -n 1")
            BufferedReader(InputStreamReader(runtimeProcess.inputStream)).use { reader ->
                reader.forEachLine {
                    val line = it.trim()
                    if (line.isEmpty()) return@forEachLine

                    val index = line.findCpuIndex()
                    if (index != -1) {
                        cpuIndex = index
                        return@forEachLine
                    }

                    val pid = android.os.Process.myPid()
                    if (line.split(Regex("\\s+"))[0] == pid.toString()) {
                        // Rows seen before any header has set cpuIndex are ignored, even when they
                        // match the pid.
                        if (cpuIndex == -1) {
                            return@forEachLine
                        }
                        val participles = line.split(Regex("\\s+"))
                        if (participles.size > cpuIndex) {
                            var cpu = participles[cpuIndex]
                            if (cpu.endsWith("%")) {
                                cpu = cpu.substringBefore("%")
                            }
                            // For example, a cell of "12%" on 8 cores gives 12 / 8 = 1.5.
                            cpuRate =
                                ((cpu).toFloat() / Runtime.getRuntime().availableProcessors())
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            // This runs on success and on failure, so the top process is destroyed on both paths.
            runtimeProcess?.destroy()
        }

        return cpuRate
    }

    private fun String.findCpuIndex(): Int {
        if (contains("CPU")) {
            val titles = this
                .split(Regex("\\s+"))
            titles.forEachIndexed { index, s ->
                if (s.contains("CPU")) {
                    return index
                }
            }
        }
        return -1
    }
}
