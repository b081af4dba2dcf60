/*
 * Extracts zip archives into a directory, builds zip archives from a file or directory tree with
 * optional name filters, and inflates gzip data held in an okio ByteString. unzip walks the
 * entries, creates directory entries itself and passes each file entry to extractEntry. compress
 * opens the stream chain and calls addToZip, which recurses through addDirToZip and zipSingleFile
 * while carrying the growing path prefix. Most failures are logged and swallowed rather than
 * thrown.
 */
package com.lanlatix.frame.util

import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern
import java.util.zip.CRC32
import java.util.zip.CheckedOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import okio.Buffer
import okio.ByteString
import okio.GzipSource
import okio.buffer

fun unzip(zipFile: File?, descDir: File?): Boolean {
    if (zipFile == null || !zipFile.exists() || descDir == null) {
        return false
    }
    // This runs before the archive is opened, so it happens even if the archive turns out to be
    // invalid.
    recreateDirectory(descDir)
    var success = true
    var zip: ZipFile? = null
    try {
        val zf = ZipFile(zipFile.absolutePath).also {
            zip = it
        }

        val entries = zf.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            val zipEntryName = entry.name
            // Any entry name containing ../ stops extraction of all later entries and makes unzip
            // return false, though entries already written stay on disk.
            if (zipEntryName.contains("../")) {
                throw Exception("Unsafe zip file!")
            }
            if (entry.isDirectory) {
                val dirFile = File(descDir, entry.name)
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                continue
            }
            // extractEntry catches its own errors, so a file that fails to write still leaves
            // success true.
            zf.getInputStream(entry)?.let { inputStream ->
                extractEntry(inputStream, entry, descDir)
            }
        }
    } catch (e: Exception) {
        Log.e("unzip", "catch exception", e)
        success = false
    } finally {
        zip.closeQuietly()
    }
    return success
}

fun extractEntry(inputStream: InputStream, entry: ZipEntry, descDir: File) {
    var bos: BufferedOutputStream? = null
    var fileOut: FileOutputStream? = null
    try {
        val zipEntryName = entry.name
        if (zipEntryName.contains("../")) {
            throw Exception("Unsafe zip file!")
        }
        val outFile = File(descDir, entry.name)
        val parentDir = outFile.parentFile
        if (parentDir != null && !parentDir.exists()) {
            // Needed because an archive may list a file before, or without, an entry for its
            // parent directory.
            outFile.parentFile?.mkdirs()
        }
        fileOut = FileOutputStream(outFile).also {
            bos = BufferedOutputStream(it)
        }

        val buf = ByteArray(1024)
        var len: Int
        while (inputStream.read(buf).also { len = it } != -1) {
            bos?.write(buf, 0, len)
        }
        bos?.flush()
    } catch (e: Exception) {
        Log.e("readZipSubFile", "catch exception", e)
    } finally {
        bos.closeQuietly()
        fileOut.closeQuietly()
        inputStream.closeQuietly()
    }
}

fun compress(
    srcPathName: String,
    zipFile: String,
    fileNameSuffix: String? = null,
    filter: FileFilter? = null,
    patternStr: String? = null
) {
    val file = File(srcPathName)
    if (!file.exists()) {
        return
    }

    var out: ZipOutputStream? = null
    var checkedOut: CheckedOutputStream? = null
    var fileOut: FileOutputStream? = null
    try {
        fileOut = FileOutputStream(zipFile)
        checkedOut = CheckedOutputStream(fileOut, CRC32())
        out = ZipOutputStream(checkedOut)
        addToZip(file, out, "", fileNameSuffix, filter, patternStr)
    } catch (e: Exception) {
        Log.e("compress", "catch exception", e)
    } finally {
        // The zip stream is closed first so it can write its trailing data before the streams
        // beneath it are closed.
        out.closeQuietly()
        checkedOut.closeQuietly()
        fileOut.closeQuietly()
    }
}

fun addToZip(
    file: File,
    out: ZipOutputStream,
    basedir: String,
    fileNameSuffix: String? = null,
    filter: FileFilter? = null,
    patternStr: String? = null
) {
    if (file.isDirectory) {
        addDirToZip(file, out, basedir, fileNameSuffix, filter, patternStr)
    } else {
        // A single file passed to compress gets the empty prefix, so its entry is just its name.
        zipSingleFile(file, out, basedir)
    }
}

fun addDirToZip(
    dir: File,
    out: ZipOutputStream,
    basedir: String,
    fileNameSuffix: String? = null,
    filter: FileFilter? = null,
    patternStr: String? = null
) {
    if (!dir.exists()) {
        return
    }

    // The pattern is compiled again at each directory level because only the string is passed
    // down.
    val pattern = if (patternStr.isNullOrEmpty()) null else Pattern.compile(patternStr)

    // Filters apply to subdirectories as well as files, so with a suffix of .log a subdirectory is
    // descended into only if its own name ends in .log. The root passed to compress is never
    // filtered.
    val files = dir.listFiles { f, name ->
        matchesFilter(fileNameSuffix, filter, pattern, File(f, name), name)
    } ?: return
    files.forEach { child ->
        addToZip(child, out, basedir + dir.name + "/", fileNameSuffix, filter, patternStr)
    }
}

fun zipSingleFile(file: File, out: ZipOutputStream, basedir: String) {
    if (!file.exists()) {
        return
    }

    var bis: BufferedInputStream? = null
    try {
        bis = BufferedInputStream(FileInputStream(file))
        val entry = ZipEntry(basedir + file.name)
        // The entry is not closed here; the next putNextEntry or closing the zip stream finishes
        // it.
        out.putNextEntry(entry)

        val buf = ByteArray(1024)
        var len: Int
        while (bis.read(buf, 0, 1024).also { len = it } != -1) {
            out.write(buf, 0, len)
        }
    } catch (e: Exception) {
        Log.e("compressFile", "catch exception", e)
    } finally {
        bis.closeQuietly()
    }
}

fun matchesFilter(
    fileNameSuffix: String?,
    filter: FileFilter?,
    pattern: Pattern?,
    file: File,
    name: String
): Boolean {
    if (fileNameSuffix != null && !name.endsWith(fileNameSuffix)) {
        return false
    }
    if (filter != null && !filter.accept(file)) {
        return false
    }
    // matches requires the whole name to fit the pattern, not just a part of it.
    if (pattern != null && !pattern.matcher(name).matches()) {
        return false
    }
    return true
}

/**
 * Malformed or truncated gzip data raises an IOException and gives null, while the use blocks
 * close both sources.
 */
fun gunzipToString(bs: ByteString): String? {
    return try {
        val buffer = Buffer().write(bs)
        GzipSource(buffer).use { gzipSource ->
            gzipSource.buffer().use { it.readUtf8() }
        }
    } catch (e: IOException) {
        null
    }
}
