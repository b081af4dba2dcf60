package cache

import com.lanlatix.frame.util.AppUtil
import java.io.File

/**
 * The app's local file cache: its cache folder. size() counts the bytes of its files, clear() deletes them.
 */
object LocalCache {

    private val dir: File get() = AppUtil.getAppContext().cacheDir

    fun size(): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

    fun clear() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
