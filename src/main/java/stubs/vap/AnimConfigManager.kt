// Stand-in for VAP's config parser (see AnimView.kt): it reads an MP4 box head, the only call frame's
// VapFileChecker makes.
package com.tencent.qgame.animplayer

/** An MP4 box head: its size in bytes (head included), its four-letter type and where it starts. */
class BoxHead(var startIndex: Long = 0L, var length: Int = 0, var type: String? = null)

object AnimConfigManager {

    /** The head in [head]'s first 8 bytes (big-endian size, then type), or null if fewer than 8. */
    fun parseBoxHead(head: ByteArray): BoxHead? {
        if (head.size < 8) return null
        var length = 0
        for (i in 0 until 4) length = (length shl 8) or (head[i].toInt() and 0xff)
        return BoxHead(length = length, type = String(head, 4, 4, Charsets.US_ASCII))
    }
}
