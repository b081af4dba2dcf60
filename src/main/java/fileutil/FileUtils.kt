package fileutil

import com.lanlatix.frame.util.IoUtils
import okio.Sink
import okio.sink
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * The file operations of the SVGA disk cache's journal: each works on one file and reports a failure by its result.
 */
object FileUtils {

    fun closeQuietly(closeable: Closeable?) = IoUtils.closeQuietly(closeable)

    fun exists(file: File): Boolean = file.exists()

    /** Deletes the file or folder; true when nothing stands there afterwards. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

    /** Replaces `to` with `from`. */
    fun rename(from: File, to: File): Boolean {
        delete(to)
        return from.renameTo(to)
    }

    fun sizeOf(file: File): Long = if (file.exists()) file.length() else 0L

    /** A sink that writes the file from its start, or null when it can't be opened. */
    fun newSink(file: File): Sink? = try {
        file.parentFile?.mkdirs()
        file.sink()
    } catch (e: IOException) {
        null
    }
}
