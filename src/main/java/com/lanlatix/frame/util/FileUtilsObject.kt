/*
 * Each FileUtils member forwards, directly or through another member, to a top-level function of
 * the same name, and the top-level aliases below forward the same way. Calls inside the object
 * spell out the package because an unqualified call there would bind to the object's own member of
 * that name and call itself. closeQuietly is the only function here with a body of its own.
 */
package com.lanlatix.frame.util

import java.io.Closeable
import java.io.File

/**
 * The file functions of FileUtils.kt under the names their callers use.
 */
object FileUtils {
    @JvmStatic
    fun fileExists(path: String?): Boolean = com.lanlatix.frame.util.fileExists(path)

    @JvmStatic
    fun fileExists(file: File?): Boolean = com.lanlatix.frame.util.fileExists(file)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = fileExists(path)

    @JvmStatic
    fun exists(file: File?): Boolean = fileExists(file)

    @JvmStatic
    fun deleteRecursively(path: String): Boolean = com.lanlatix.frame.util.deleteRecursively(path)

    @JvmStatic
    fun deleteRecursively(file: File): Boolean = com.lanlatix.frame.util.deleteRecursively(file)

    @JvmStatic
    fun deleteFile(file: File): Boolean = deleteRecursively(file)

    @JvmStatic
    fun ensureDirectory(path: String?): Boolean = com.lanlatix.frame.util.ensureDirectory(path)

    @JvmStatic
    fun ensureDirectory(file: File?): Boolean = com.lanlatix.frame.util.ensureDirectory(file)

    @JvmStatic
    fun mkdirs(path: String?): Boolean = ensureDirectory(path)

    @JvmStatic
    fun recreateDirectory(path: String?): Boolean = com.lanlatix.frame.util.recreateDirectory(path)

    @JvmStatic
    fun createFile(path: String?): Boolean = com.lanlatix.frame.util.createFile(path)

    @JvmStatic
    fun createFile(file: File?): Boolean = com.lanlatix.frame.util.createFile(file)

    @JvmStatic
    fun getFileSize(file: File): Long = com.lanlatix.frame.util.getFileSize(file)

    @JvmStatic
    fun getFileSizeKb(file: File): Long = com.lanlatix.frame.util.getFileSizeKb(file)

    @JvmStatic
    fun getFolderSize(file: File): Long = com.lanlatix.frame.util.getFolderSize(file)

    @JvmStatic
    fun getFileName(filePath: String): String = com.lanlatix.frame.util.getFileName(filePath)

    /**
     * This is a getter, so the package value is read again on each access rather than kept.
     */
    val isExternalStorageUsable: Boolean
        get() = com.lanlatix.frame.util.isExternalStorageUsable
}

fun deletePath(path: String): Boolean = deleteRecursively(path)

fun ensureDirectoryByPath(path: String?): Boolean = ensureDirectory(path)

fun fileExistsByPath(path: String?): Boolean = fileExists(path)

/**
 * Without this JVM name, this extension and fileExistsByPath(path) above would compile to the same
 * static method taking a String and clash.
 */
@JvmName("pathExists")
fun String?.fileExistsByPath(): Boolean = fileExists(this)

/** Closes it, ignoring a failure to close. */
fun closeQuietly(closeable: Closeable?) {
    // A null closeable does nothing, and an Exception thrown by close is dropped, while an Error
    // still propagates.
    try {
        closeable?.close()
    } catch (e: Exception) {
    }
}

/**
 * Renamed on the JVM for the same clash, here with closeQuietly(closeable) above.
 */
@JvmName("closeItQuietly")
fun Closeable?.closeQuietly() = closeQuietly(this)
