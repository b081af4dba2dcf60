package com.lanlatix.frame.util

import android.database.Cursor
import java.io.Closeable

/**
 * Closes cursors and streams when done with them, ignoring a failure to close.
 */
object CursorUtil {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) = com.lanlatix.frame.util.closeQuietly(closeable)

    @JvmStatic
    fun close(cursor: Cursor?) = closeQuietly(cursor)
}
