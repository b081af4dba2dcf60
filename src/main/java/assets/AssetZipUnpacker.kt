/*
 * Unpacks a zip bundled in the app's assets into a target directory, skipping the work when the
 * directory already holds the same package. copyVersionZipFromAssetsToFile copies the asset next
 * to the target directory, hashes the copy, and asks needToUnzipPkg whether the version.txt inside
 * the target records that hash. Only a mismatch clears the directory, unzips and rewrites
 * version.txt.
 */
package assets

import android.text.TextUtils
import android.util.Log
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.closeQuietly
import com.lanlatix.frame.util.deletePath
import com.lanlatix.frame.util.ensureDirectory
import com.lanlatix.frame.util.ensureDirectoryByPath
import com.lanlatix.frame.util.createFile
import com.lanlatix.frame.util.getFileMd5
import com.lanlatix.frame.util.unzip
import com.lanlatix.frame.util.writeStreamToFile
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

private const val TAG = "tag_storage_assets"

/**
 * 复制 Assets 目录下资源到目标路径的方法
 * @param dstFileDir 目标目录
 * @param assetsZipFile assets 目录下的目标zip文件
 * @return 是否拷贝成功
 *
 * 拷贝之前，需要校验版本
 */
fun copyVersionZipFromAssetsToFile(dstFileDir: String, assetsZipFile: String): Boolean {
    val dstDir = File(dstFileDir)

    // 1.目标目录不可用，直接返回
    if (!ensureDirectory(dstDir)) {
        return false
    }

    //step1: copy zip to the parent directory
    val startTime = System.currentTimeMillis()
    // The copy lands in the target's parent, not inside it, so clearing the target before
    // unzipping does not delete the archive being read.
    val srcFile = File(dstDir.parentFile, File.separator + assetsZipFile)
    try {
        AppUtil.appContext.assets.open(assetsZipFile).use { srcFileStream ->
            writeStreamToFile(srcFileStream, srcFile)
        }
    } catch (e: Exception) {
        // Any failure reading the asset or writing the copy returns false before the target
        // directory is touched.
        return false
    }

    //step2: get md5
    val originMd5: String? = getFileMd5(srcFile)

    //step3: unzip
    val startTimeUnzip = System.currentTimeMillis()
    val versionFile = File(dstFileDir, "version.txt")
    // A null or empty hash skips unpacking, and the call still returns true.
    if (!originMd5.isNullOrEmpty() && needToUnzipPkg(versionFile, originMd5)) {
        Log.i(TAG, "copyVersionZipFromAssetsToFile, start to unzip resource")
        // Old contents are removed first, so no files from the previous package remain beside the
        // new ones.
        deletePath(dstFileDir)
        ensureDirectoryByPath(dstFileDir)
        Log.i(TAG, "copyVersionZipFromAssetsToFile, delete older files cost time:${(System.currentTimeMillis() - startTimeUnzip)}ms")

        // version.txt is written only after a successful unzip, so a failed unpack leaves no
        // matching hash and the next call unpacks again.
        if (!unzip(srcFile, dstDir)) {
            Log.i(TAG, "copyVersionZipFromAssetsToFile, unzip failed")
            return false
        }

        createFile(versionFile)
        var fw: FileWriter? = null
        try {
            // Passing false overwrites the file, so version.txt holds a single hash, which
            // needToUnzipPkg reads back as its first line.
            fw = FileWriter(versionFile, false)
            fw.append(originMd5)
            fw.flush()
        } catch (e: Exception) {
            return false
        } finally {
            closeQuietly(fw)
        }
        Log.i(TAG, "copyVersionZipFromAssetsToFile, total cost time: ${(System.currentTimeMillis() - startTime)}ms")
    } else {
        Log.i(TAG, "copyVersionZipFromAssetsToFile, no need to copy resource")
    }
    return true
}

/**
 * 是否需要解压zip，判断逻辑为比对asset的zip包md5和目标文件version.txt是否相同
 * @return 是否需要解壓zip， 是 - true, 否 - false
 */
fun needToUnzipPkg(versionFile: File, originMd5: String): Boolean {
    // Starts as true, so a missing or unreadable version.txt, or an IOException while reading it,
    // forces an unpack.
    var needToUnzip = true
    //如果目标version.txt已存在，读取目标version.txt文件的md5，比对差异
    if (versionFile.exists() && versionFile.canRead()) {
        var fileReader: FileReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            fileReader = FileReader(versionFile)
            bufferedReader = BufferedReader(fileReader)
            // Only the first line is compared: a stored hash equal to originMd5 gives false, and
            // an empty originMd5 also gives false.
            val compareMd5 = bufferedReader.readLine()
            //如果md5相同，不需要解压
            needToUnzip = !(TextUtils.isEmpty(originMd5) || originMd5 == compareMd5)
        } catch (e: IOException) {
            //ignore exception
        } finally {
            closeQuietly(fileReader)
            closeQuietly(bufferedReader)
        }
    }
    return needToUnzip
}
