/*
 * Finds and caches the name of the current process. It reads /proc/<pid>/cmdline first and, if
 * that gives nothing, searches the ActivityManager's list of running processes for the same pid.
 * The result is kept in a volatile field that is filled under a lock on the class, and
 * isMainProcess is built on getProcessName.
 */
package com.lanlatix.frame.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import androidx.annotation.CheckResult
import java.io.BufferedReader
import java.io.FileReader

object ProcessNameUtil {
    @Volatile
    private var cachedProcessName: String? = null

    @CheckResult
    fun getProcessName(): String? {
        // Double-checked locking: the second check inside the lock stops two threads from both
        // looking up the name. A null or empty result is stored but still counts as empty, so the
        // next call tries again.
        if (TextUtils.isEmpty(cachedProcessName)) {
            synchronized(ProcessNameUtil::class.java) {
                if (TextUtils.isEmpty(cachedProcessName)) {
                    val pid = Process.myPid()
                    var processName: String? = readProcessNameFromProc(pid)
                    if (TextUtils.isEmpty(processName)) {
                        processName = getProcessNameByPid(pid) // fallback to AMS
                    }
                    cachedProcessName = processName
                }
            }
        }

        return cachedProcessName
    }

    private fun getProcessNameByPid(pid: Int): String? {
        var processes: List<ActivityManager.RunningAppProcessInfo>?
        try {
            val manager = AppUtil.getService(Context.ACTIVITY_SERVICE) as ActivityManager?
            processes = manager?.runningAppProcesses
        } catch (ignored: Throwable) {
            processes = null
        }
        if (processes != null) {
            for (process in processes) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }

        return null
    }

    private fun readProcessNameFromProc(pid: Int): String? {
        var cmdline: BufferedReader? = null
        var file: FileReader? = null
        try {
            file = FileReader("/proc/$pid/cmdline")
            cmdline = BufferedReader(file!!)
            val processName = cmdline!!.readLine()
            // The cmdline content is padded with NUL characters, which this trim removes because
            // they sort below space. An empty file gives a null line, and calling trim on it
            // throws, so the function returns null.
            return processName.trim { it <= ' ' }
        } catch (ignored: Exception) {
            // ignored
        } finally {
            IoUtils.closeQuietly(cmdline)
            IoUtils.closeQuietly(file)
        }
        return null
    }

    fun isMainProcess(): Boolean {
        val process = getProcessName()
        // A name that contains a colon marks one of the package's extra processes, so only the
        // plain name counts as main; an unknown name counts as not main.
        return process != null && !process.contains(":")
    }
}
