/*
 * Reports device facts from Build constants, Linux sysfs and procfs files, and the
 * ActivityManager. The core count comes from the cpu/possible range, then cpu/present, then a
 * count of cpuN directories, with -1 when none succeeds. maxCpuFreq depends on that count: it
 * reads cpuinfo_max_freq for each core index and, if none parses, falls back to the first 1 KB of
 * /proc/cpuinfo via parseCpuInfoValue and parseIntFromBytes. Read failures come back as -1 rather
 * than exceptions, though totalMemory needs AppUtil's context to be available.
 */
package com.lanlatix.frame.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

val deviceModel: String
    get() = Build.MODEL

val sdkInt: Int
    get() = Build.VERSION.SDK_INT

val osName: String
    get() = "android"

val osVersion: String
    get() = Build.VERSION.RELEASE

val cpuCount: Int
    get() {
        // Stays -1 if each source fails or a SecurityException or NullPointerException is caught.
        var cpuCount = -1

        // First thing to do is to count the number of cores on the device
        try {
            cpuCount = readCpuRange("/sys/devices/system/cpu/possible")
            if (cpuCount == -1) {
                cpuCount = readCpuRange("/sys/devices/system/cpu/present")
            }

            // Fall back to counting the cpu directories
            if (cpuCount == -1) {
                // Unlike the range readers, this returns 0 rather than -1 when the directory
                // cannot be listed.
                cpuCount = countCpuDirs()
            }
        } catch (e: SecurityException) {
        } catch (e: NullPointerException) {
        }
        return cpuCount
    }

fun readCpuRange(path: String): Int {
    var process: InputStream? = null
    var bufferedReader: BufferedReader? = null
    return try {
        process = FileInputStream(path)
        bufferedReader = BufferedReader(InputStreamReader(process))
        // Only the first line is used, and readLine gives null on an empty file, which
        // parseCpuRange maps to -1.
        val range = bufferedReader.readLine()
        bufferedReader.close()
        parseCpuRange(range)
    } catch (e: IOException) {
        -1
    } finally {
        try {
            process?.close()
        } catch (e: IOException) {
        }
        try {
            bufferedReader?.close()
        } catch (e: IOException) {
        }
    }
}

fun parseCpuRange(range: String?): Int {
    // The whole string must be 0-N, so 0-7 gives 7 + 1 = 8 cores, while a lone 0 or a split range
    // such as 0-3,5 gives -1.
    return if (range != null && range.matches(Regex("0-[\\d]+$"))) {
        Integer.valueOf(range.substring(2)) + 1
    } else {
        -1
    }
}

fun countCpuDirs(): Int {
    val dirOfCpus = File("/sys/devices/system/cpu/")
    val files = dirOfCpus.listFiles(cpuDirFilter)
    val cpuCount = files?.size ?: 0
    return cpuCount
}

val cpuDirFilter = FileFilter { pathname -> isCpuDir(pathname) }

fun isCpuDir(pathname: File): Boolean {
    val name = pathname.name
    if (name.startsWith("cpu")) {
        // Every character after the cpu prefix must be a digit, so cpu0 and cpu12 pass while
        // cpufreq and cpuidle are rejected.
        for (i in 3 until name.length) {
            if (!Character.isDigit(name[i])) {
                return false
            }
        }
        return true
    }
    return false
}

val maxCpuFreq: Int
    get() {
        var result = -1
        try {
            val cpuCount = cpuCount
            var maxFreq = -1
            var i = 0
            // When cpuCount is -1 this loop does not run and the /proc/cpuinfo fallback is used.
            while (i < cpuCount) {
                val reader = File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq")
                if (reader.exists()) {
                    val data = ByteArray(128)
                    val inputStream = FileInputStream(reader)
                    try {
                        inputStream.read(data)
                        var len = 0
                        // Counts the leading ASCII digit bytes so the trailing newline in the file
                        // is left out of the number.
                        while (Character.isDigit(data[len].toInt()) && len < 128) {
                            len++
                        }
                        val i1 = Integer.parseInt(String(data, 0, len, Charsets.UTF_8))
                        if (i1 > maxFreq) {
                            maxFreq = i1
                        }
                    } catch (e: NumberFormatException) {
                    } finally {
                        inputStream.close()
                    }
                }
                i++
            }
            if (maxFreq == -1) {
                val inputStream = FileInputStream("/proc/cpuinfo")
                try {
                    // cpu MHz is scaled by 1000 so the value is in kHz, the unit cpuinfo_max_freq
                    // uses. If the key is missing, -1 becomes -1000, which is not greater than -1,
                    // so the result stays -1.
                    val i1 = parseCpuInfoValue("cpu MHz", inputStream) * 1000
                    if (i1 > maxFreq) maxFreq = i1
                } finally {
                    inputStream.close()
                }
            }
            result = maxFreq
        } catch (e: IOException) {
        }
        return result
    }

fun parseIntFromBytes(data: ByteArray, startIdx: Int): Int {
    // Skip all non-numeric characters before the number
    var i = startIdx
    // Searching stops at the end of the current line, so a key whose line holds no digits gives -1
    // rather than a number from a later line.
    while (i < data.size && data[i] != '\n'.code.toByte()) {
        if (Character.isDigit(data[i].toInt().toChar())) {
            var j = i + 1
            while (j < data.size && Character.isDigit(data[j].toInt().toChar())) {
                j++
            }

            val numberStr = String(data.copyOfRange(i, j), Charsets.UTF_8)
            // Takes only the first run of digits, so 1804.000 parses as 1804.
            return numberStr.toIntOrNull() ?: -1
        } else {
            i++
        }
    }
    return -1
}

fun parseCpuInfoValue(valueName: String, inputStream: FileInputStream): Int {
    val data = ByteArray(1024)
    var readLen: Int
    try {
        // Only one read of at most 1024 bytes is made, so a key that appears beyond that part of
        // the file is not found.
        readLen = inputStream.read(data)
        var i = 0
        while (i < readLen) {
            val b = data[i]
            // A match is tried only where a line begins, either at the buffer start or just after
            // a newline, so the name must be a line prefix.
            if (b == '\n'.code.toByte() || i == 0) {
                // A line starts after the newline character
                if (b == '\n'.code.toByte()) {
                    i++
                }
                var j = i
                while (j < readLen) {
                    if (data[j] != valueName[j - i].code.toByte()) {
                        break
                    }
                    if (j - i == valueName.length - 1) {
                        // Parsing starts at the last matched character of the name, and
                        // parseIntFromBytes skips the separator up to the first digit.
                        return parseIntFromBytes(data, j)
                    }
                    j++
                }
            }
            i++
        }
    } catch (e: IOException) {
        // Do nothing.
    } catch (e: NumberFormatException) {
        // Do nothing.
    }
    return -1
}

val totalMemory: Long
    get() {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            AppUtil.instance.appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        // totalMem is given in bytes.
        return mi.totalMem
    }
