/*
 * Scans a file box by box, reading each 8-byte header and parsing it with
 * AnimConfigManager.parseBoxHead. It returns true as soon as a box of type vapc appears. A header
 * that cannot be parsed, the end of the file or any exception gives false, and the file is always
 * closed.
 */
package com.lanlatix.frame.effect.video

import com.lanlatix.frame.util.closeQuietly
import com.tencent.qgame.animplayer.AnimConfigManager
import java.io.File
import java.io.RandomAccessFile

/**
 * 逐个读取文件中的box头，判断是否含有vapc box
 */
fun hasVapBox(path: String): Boolean {
    var randomFile: RandomAccessFile? = null
    try {
        randomFile = RandomAccessFile(File(path), "r")
        var position = 0L
        val headData = ByteArray(8)
        while (randomFile.read(headData, 0, headData.size) == headData.size) {
            val header = AnimConfigManager.parseBoxHead(headData) ?: break
            val length = header.length.toLong()
            if ("vapc" == header.type) {
                header.startIndex = position
                return true
            } else {
                position += length
                // The 8 header bytes have already been read, so only the rest of the box is
                // skipped; for example, length 100 skips 92 bytes.
                randomFile.skipBytes((length - 8).toInt())
            }
        }
    } catch (e: Exception) {
        return false
    } finally {
        randomFile.closeQuietly()
    }
    return false
}
