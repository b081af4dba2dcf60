/*
 * Closes streams, readers and writers while swallowing IOException. The typed overloads all
 * forward to the Closeable version, and a null argument does nothing.
 */
package com.lanlatix.frame.util

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer

/**
 * IO 通用操作集合
 */
object IoUtils {

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) { }
    }

    /**
     * The casts select the Closeable overload rather than calling this one again.
     */
    fun closeQuietly(stream: InputStream?) = closeQuietly(stream as Closeable?)
    fun closeQuietly(stream: OutputStream?) = closeQuietly(stream as Closeable?)
    fun closeQuietly(reader: Reader?) = closeQuietly(reader as Closeable?)
    fun closeQuietly(writer: Writer?) = closeQuietly(writer as Closeable?)
}
