/*
 * Runs independent checks on the app's runtime environment and reports each finding as true. The
 * checks look for listed paths that exist, hold a named local socket as a single-instance lock,
 * count installed packages sharing this package name, test the shape of the files directory path
 * and inspect the user part of the process uid. tryBindSocket, isCloned and isDataDirMismatch call
 * the optional listener just before returning true. serverSocket is the only state shared between
 * calls.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.net.LocalServerSocket
import android.os.Process
import android.util.Log
import app.log.Logger2
import app.router.listener.ActionListener
import com.lanlatix.frame.data.json.getGson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

/**
 * 安全检测
 */
object SecurityChecker {

    /**
     * Keeps the bound socket referenced so the name stays claimed; once set, later tryBindSocket
     * calls skip binding and return false.
     */
    @Volatile
    private var serverSocket: LocalServerSocket? = null

    /**
     * 检测是否可访问黑名单中其他应用的目录
     */
    fun hasBlacklistedDirAccess(context: Context, path: String?): Boolean {
        var packages: Array<String>? = null
        try {
            // A non-null path wins, otherwise the bundled blacklist_packages.json asset is read;
            // read failures fall to the outer catch and leave packages null.
            val json = path?.let {
                File(it).readText()
            } ?: context.assets.open("blacklist_packages.json")
                .use { stream -> stream.bufferedReader().use { it.readText() } }
            // Malformed JSON is logged and gives null, so the method returns false instead of
            // throwing.
            packages = try {
                getGson().fromJson<Array<String>>(json, StringArrayToken().type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
        } catch (e: Exception) {
            Logger2.e("tag_security", e.message.orEmpty())
        }
        if (packages.isNullOrEmpty()) return false
        for (packageNName in packages!!) {
            // Each entry is used directly as a filesystem path, and the first one that exists ends
            // the scan with true.
            val file = File(packageNName)
            if (file.exists()) {
                val isHave = file.exists()
                Logger2.w("tag_security", "Have right to access dir of other application: $file$isHave")
                return true
            }
        }
        return false
    }

    private class StringArrayToken : TypeToken<Array<String>>()

    /**
     * 绑定唯一的LocalServerSocket，绑定失败说明已有相同实例在运行
     */
    fun tryBindSocket(uniqueMsg: String, listener: ActionListener? = null): Boolean {
        if (serverSocket == null) {
            try {
                // LocalServerSocket binds in the abstract namespace, so an IOException here is
                // read as the name already being held by another running instance.
                serverSocket = LocalServerSocket(uniqueMsg)
            } catch (e: IOException) {
                listener?.onAction()
                return true
            }
        }
        return false
    }

    /**
     * 检查安装的Packages是否有应用的克隆
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isCloned(context: Context, listener: ActionListener? = null): Boolean {
        try {
            val packageName = context.packageName
            val packageInfos =
                context.packageManager.getInstalledPackages(0)

            // Counts installed entries reporting this app's package name; two matches give len 2,
            // so the listener fires and true is returned.
            var len = 0
            for (packageInfo in packageInfos) {
                val pName = packageInfo.packageName
                if (pName == packageName) len++
            }

            if (len > 1) {
                listener?.onAction()
                return true
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * 检测Data目录是否异常
     */
    fun isDataDirMismatch(context: Context, listener: ActionListener? = null): Boolean {
        // With package p, "/data/user/0/p/files" matches correctDir and holds one data root,
        // giving false; "/sdcard/p/files" fails correctDir, giving true.
        val filesDir = context.filesDir.toString()
        // Allow /data/data/<package> or /data/user/num/<package>
        val correctDir = Pattern.compile("(/data/data/${context.packageName})|(/data/user/[0-9]+/${context.packageName})")
        // Pattern for the data root folders
        val systemDir = Pattern.compile("(/data/data)|(/data/user)")

        // Correct App dir
        val resultCorrectFile = correctDir.matcher(filesDir).find()
        if (!resultCorrectFile) {
            listener?.onAction()
            return true
        } else {
            // Count occurrences of data roots in the path
            var count = 0
            val addPatternMatcher = systemDir.matcher(filesDir)
            while (addPatternMatcher.find()) {
                count++
            }
            // "/data/data/x/data/user/0/p/files" matches correctDir, but find() hits "/data/data"
            // and then "/data/user", so count is 2 and the path is reported.
            if (count > 1) {
                listener?.onAction()
                return true
            }
        }
        return false
    }


    /**
     * 检测当前是否运行在非主用户下
     */
    val isSecondaryUser: Boolean
        get() {
            // Example: uid 1010123 / 100000 = 10, non-zero, so true; uid 10123 / 100000 = 0, so
            // false.
            val pid = Process.myUid() / 100000
            return pid != 0
        }
}
