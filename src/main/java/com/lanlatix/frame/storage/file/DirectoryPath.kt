/*
 * Joins an optional parent directory and a folder name into a separator-terminated path, and
 * creates that directory before returning the path.
 */
package com.lanlatix.frame.storage.file

import com.lanlatix.frame.util.ensureDirectoryByPath
import java.io.File

/**
 *
 * @param parentDir 父文件夹路径
 * @param path 要在父文件夹目录下创建的文件夹名字
 */
class DirectoryPath(private val path: String, private val parentDir: String?) {
    private var cachedPath: String? = null

    fun resolvePath(): String? {
        if (!cachedPath.isNullOrEmpty()) return cachedPath
        val builder = StringBuilder()
        if (!parentDir.isNullOrEmpty()) {
            builder.append(parentDir).append(File.separator)
        }
        // Example: parent "/a" and path "sp" give "/a/sp/"; with a null or empty parent the result
        // is just "sp/".
        builder.append(path).append(File.separator)
        val result = builder.toString()
        val created = ensureDirectoryByPath(result)
        return if (!created) null else result
    }
}
