/*
 * CacheSource backed by a single file: each openStream call opens a new FileInputStream, and size
 * comes from getFileSize. Equality and hashing follow the wrapped File. create maps a null file to
 * a null source, which is how FileCacheStore.get reports a miss.
 */
package com.opensource.svgaplayer.disk

import com.lanlatix.frame.util.getFileSize
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

internal class FileSource private constructor(private val file: File) : CacheSource {

    override fun openStream(): InputStream {
        return FileInputStream(file)
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is FileSource && file == other.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    override fun size(): Long {
        return getFileSize(file)
    }

    companion object {
        fun create(file: File?): FileSource? {
            return if (file != null) FileSource(file) else null
        }
    }
}
