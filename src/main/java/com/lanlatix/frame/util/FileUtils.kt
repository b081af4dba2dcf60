package com.lanlatix.frame.util

import resource.DownloadError
import resource.Resource

import android.os.Environment
import android.text.TextUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import okio.BufferedSink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/**
 * Create a directory if it doesn't exist, otherwise do nothing.

 * @param path The full path to the directory to create
 * @return True if the directory was created or already existed
 */
fun ensureDirectory(path: String?): Boolean {
    return ensureDirectory(toFile(path))
}

/**
 * @return the hex representation of the input bytes, in the same order.
 */
fun toHexString(bytes: ByteArray): String {
    val result = StringBuilder()
    for (b in bytes) {
        // Kotlin bytes are signed, so the mask maps them to 0..255. For example, -1 becomes 255,
        // which is written "ff".
        val i = b.toInt() and 0xff
        // Values below 0x10 get a leading zero so each byte takes exactly two characters. For
        // example, 10 is written "0a", not "a".
        if (i < 0x10) {
            result.append("0")
        }
        result.append(Integer.toHexString(i))
    }
    return result.toString()
}

fun copyStreamToFile(inputStream: InputStream, targetFile: File): Boolean {
    return writeSourceToFile(inputStream.source(), targetFile)
}

/**
 * 将Source里面的流写入到File中
 */
fun writeSourceToFile(source: Source, targetFile: File): Boolean {
    var result = false
    var fileSinkBuffer: BufferedSink? = null
    try {
        // The sink starts at the beginning of the file and replaces its previous contents. Any
        // failure leaves the target possibly partly written.
        fileSinkBuffer = targetFile.sink().buffer()
        fileSinkBuffer.writeAll(source)
        result = true
    } catch (ignore: Exception) {
        result = false
    } finally {
        CursorUtil.closeQuietly(fileSinkBuffer)
        // The source is always closed here, so the caller must not reuse it.
        CursorUtil.closeQuietly(source)
    }
    return result
}

fun copyFileResult(originFile: File, targetFile: File): Resource<Boolean> {
    return try {
        // If opening the origin fails, nothing has been written yet and only a failure is
        // returned.
        val fileSource = originFile.source()
        writeSourceToFileResult(fileSource, targetFile)
    } catch (e: Exception) {
        Resource.Failure(DownloadError(throwable = e))
    }
}

/**
 * Deletes a directory and recreates it. If the path is an existing file rather than a directory,
 * if there is a failure to delete, or if create directory fails, the result returned will be false.
 * If the input is null, false is returned.
 *
 * @param dir The directory to recreate.
 * @return True if the directory was successfully recreated, else False
 */
fun recreateDirectory(dir: File?): Boolean {
    if (dir == null) {
        return false
    }
    // A plain file at this path is left untouched and reported as failure. An existing directory
    // is removed completely before it is recreated.
    if (dir.exists() && (!dir.isDirectory || !deleteRecursively(dir))) {
        return false
    }
    if (!ensureDirectory(dir.parentFile)) {
        return false
    }
    return dir.mkdirs()
}

fun writeSourceToFileResult(source: Source, targetFile: File): Resource<Boolean> {
    var fileSinkBuffer: BufferedSink? = null
    return try {
        fileSinkBuffer = targetFile.sink().buffer()
        fileSinkBuffer.writeAll(source)
        Resource.Success(true)
    } catch (e: Exception) {
        Resource.Failure(DownloadError(throwable = e))
    } finally {
        CursorUtil.closeQuietly(fileSinkBuffer)
        CursorUtil.closeQuietly(source)
    }
}

/**
 * Deletes a directory and recreates it. If the path is an existing file rather than a directory,
 * if there is a failure to delete, or if create directory fails, the result returned will be false.
 * If the input is null, false is returned.
 *
 * @param path The path of the directory to recreate
 * @return True if the directory was successfully recreated, else False
 */
fun recreateDirectory(path: String?): Boolean {
    if (path == null) {
        return false
    }
    val file = File(path)
    return recreateDirectory(file)
}

/**
 * Create a directory if it doesn't exist, otherwise do nothing.
 *
 * @param file The directory to create
 * @return True if the directory was created or already existed
 */
fun ensureDirectory(file: File?): Boolean {
    // An existing plain file at this path counts as failure, not as an existing directory.
    return file != null && if (file.exists()) file.isDirectory else file.mkdirs()
}

/**
 * Ensures that a certain file exists on the filesystem.  If the file does not exist it is created.
 *
 * @param file The file to ensure the existence of
 * @return True if the file exists or has been created
 */
fun createFile(file: File?): Boolean {
    if (file == null) {
        return false
    }
    // An existing directory at this path counts as failure.
    if (file.exists()) {
        return file.isFile
    }
    return if (!ensureDirectory(file.parentFile)) {
        false
    } else try {
        file.createNewFile()
    } catch (e: IOException) {
        false
    }

}

/**
 * Ensures that a certain file exists on the filesystem.  If the file does not exist it is created.
 *
 * @param path The full path to the file to ensure the existence of
 * @return True if the file exists or has been created
 */
fun createFile(path: String?): Boolean {
    return createFile(toFile(path))
}

/**
 * Delete the directory and any files in it.
 *
 * @param file The file indicating the directory to delete
 * @return True if the file or directory was successfully deleted
 */
fun deleteRecursively(file: File): Boolean {
    if (file.isDirectory) {
        val children = file.list()
        // list() can return null on an I/O error. Deletion of the directory itself is still
        // attempted.
        if (children != null) {
            // Children are deleted first because a directory must be empty before it can be
            // deleted. The first failure stops the walk, so some entries may already be gone.
            for (element in children) {
                if (!deleteRecursively(File(file, element))) {
                    return false
                }
            }
        }
    }
    return file.delete()
}

/**
 * Get the md5 value of a certain file.
 *
 * @param file The file need to compute md5 value.
 * @return The md5 value of a certain file, an empty string if it could not be computed,
 * or null if the file is null.
 */
fun getFileMd5(file: File?): String? {
    if (file == null) {
        return null
    }
    var inputStream: FileInputStream? = null
    val md5Value = StringBuilder()
    try {
        inputStream = FileInputStream(file)
        val buffer = ByteArray(1024 * 8)
        var length = 0
        val algorithm = MessageDigest.getInstance("MD5")
        // The file is read in 8 KB chunks, so large files are never fully loaded into memory.
        while (true) {
            length = inputStream!!.read(buffer)
            if (length == -1) {
                break
            }
            algorithm.update(buffer, 0, length)
        }
        val digests = algorithm.digest()
        md5Value.append(toHexString(digests))
    } catch (e1: NoSuchAlgorithmException) {
    } catch (e2: IOException) {
    } finally {
        CursorUtil.closeQuietly(inputStream)
    }
    // If MD5 is unavailable or reading fails, the result is an empty string, not null.
    return md5Value.toString()
}

/**
 * Delete the file or directory denoted by the given path.
 *
 * @param path The file path
 * @return True if the file or directory path were successfully deleted
 */
fun deleteRecursively(path: String): Boolean {
    val file = File(path)
    // A missing path counts as already deleted.
    return if (fileExists(file)) {
        deleteRecursively(file)
    } else true
}

fun getFolderSize(file: File): Long {
    var folderSize: Long = 0
    // listFiles() returns null for a non-directory or an I/O error, giving a size of 0.
    val fileList = file.listFiles()
    if (fileList != null) {
        val fileSizeList = ArrayList<Long>(fileList.size)
        for (child in fileList) {
            val fileSize = if (child.isDirectory) {
                getFolderSize(child)
            } else {
                getFileSize(child)
            }
            fileSizeList.add(fileSize)
        }
        for (size in fileSizeList) {
            folderSize += size
        }
    }
    return folderSize
}

fun toFile(path: String?): File? {
    // An empty path is treated the same as null.
    return if (path == null || path.isEmpty()) {
        null
    } else File(path)
}

fun getFileSize(file: File): Long {
    return if (!file.exists()) {
        0
    } else file.length()
}

fun getFileName(filePath: String): String {
    if (TextUtils.isEmpty(filePath)) {
        return ""
    }
    val fs = File.separator
    val pos = filePath.lastIndexOf(fs)
    return if (pos != -1) {
        // For example, "a/b/c.txt" gives "c.txt". A path ending in a separator gives "".
        filePath.substring(pos + 1)
    } else filePath
}

fun getFileSizeKb(file: File): Long {
    // Integer division rounds down. For example, 1500 bytes gives 1.
    return getFileSize(file) / 1024
}

/**
 * Determines whether or not a file exists at the given path.  This call never throws an exception.
 *
 * @param path Path to the file to check the existence of
 * @return True if the given file path exists
 */
fun fileExists(path: String?): Boolean {
    return fileExists(toFile(path))
}

/**
 * Checks to see if external storage is available for at least reading
 *
 * @return True if external storage is readable
 */
val isExternalStorageReadable: Boolean
    get() {
        return try {
            val state = Environment.getExternalStorageState()
            Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
        } catch (se: SecurityException) {
            false
        }
    }

/**
 * @return true if the external storage is writable and readable
 */
val isExternalStorageUsable: Boolean
    get() = isExternalStorageReadable && isExternalStorageWritable

/**
 * Checks to see if external storage is available for at least writing
 *
 * @return True if external storage is writable
 */
val isExternalStorageWritable: Boolean
    get() {
        return try {
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        } catch (se: SecurityException) {
            false
        }
    }

/**
 * Determines whether or not a file exists at the given path.  This call never throws an exception.
 *
 * @param file File to check the existence of
 * @return True if the "file" exists
 */
fun fileExists(file: File?): Boolean {
    return file != null && file.exists()
}

fun moveFile(src: String, dst: String): Resource<Boolean> {
    val srcFile = File(src)
    val dstFile = File(dst)
    return moveFile(srcFile, dstFile)
}

fun moveFile(src: File, dst: File): Resource<Boolean> {
    // Any existing destination is removed first. On success the source file no longer exists under
    // its old name.
    dst.delete()
    try {
        dst.createNewFile()
        if (src.renameTo(dst)) {
            return Resource.Success(true)
        }
    } catch (e: IOException) {
        dst.delete()
        return Resource.Failure(DownloadError(throwable = e))
    }
    // If the rename fails, the contents are copied instead and the source file stays in place.
    return copyFileResult(src, dst)
}

fun changeExtension(path: String, newExtension: String): String {
    val extPos = path.lastIndexOf('.')
    // A dot at index 0 is not treated as an extension. For example, "b.txt" with "png" gives
    // "b.png". A dot in a directory name is not one either: "a.b/c" with "png" gives "a.b/c.png".
    return if (extPos > 0 && extPos > path.lastIndexOf(File.separator) && extPos < path.length) {
        path.substring(0, extPos + 1) + newExtension
    } else if (extPos > 0) "$path.$newExtension" else path
}

/**
 * 将InputStream里面的流写入到File中
 */
fun writeStreamToPath(inputStream: InputStream, pathName: String): Boolean {
    val file = File(pathName)
    // The file is created first so that its parent directories exist before writing.
    if (!createFile(file)) {
        return false
    }
    return writeStreamToFile(inputStream, file)
}

/***
 * 将InputStream里面的流写入到File中
 */
fun writeStreamToFile(inputStream: InputStream, outputFile: File): Boolean {
    var result = false
    var source: Source? = null
    var fileSinkBuffer: BufferedSink? = null
    try {
        source = inputStream.source().buffer()
        fileSinkBuffer = outputFile.sink().buffer()
        fileSinkBuffer.writeAll(source)
        result = true
    } catch (ignore: Exception) {
        result = false
    } finally {
        CursorUtil.closeQuietly(source)
        CursorUtil.closeQuietly(fileSinkBuffer)
    }
    return result
}
