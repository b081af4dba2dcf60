// Stand-in for VAP's config parser (see AnimView.kt): it reads an MP4 box head (frame's VapFileChecker) and the
// animation config of the file's vapc box (its size, frame count and frame rate; the roomtask effect view models read
// its size, the player its frames).
package com.tencent.qgame.animplayer

import java.io.DataInputStream
import java.io.InputStream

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

    /** The config in the file's vapc box (a JSON object whose "info" holds "w", "h", "f", "fps"), or null if it has none. */
    fun parseVapc(container: com.tencent.qgame.animplayer.file.FileContainer): AnimConfig? =
        container.file.inputStream().use { parseVapc(it) }

    /** The config in the vapc box of the MP4 stream, or null if it has none. */
    fun parseVapc(stream: InputStream): AnimConfig? {
        val input = DataInputStream(stream.buffered())
        val head = ByteArray(8)
        while (input.readNBytes(head, 0, head.size) == head.size) {
            val box = parseBoxHead(head) ?: return null
            if (box.length < 8) return null
            if (box.type == "vapc") {
                val body = ByteArray(box.length - 8)
                input.readFully(body)
                val info = org.json.JSONObject(String(body, Charsets.UTF_8)).getJSONObject("info")
                return AnimConfig().apply {
                    width = info.optInt("w")
                    height = info.optInt("h")
                    totalFrames = info.optInt("f")
                    fps = info.optInt("fps")
                }
            }
            try { input.skipNBytes((box.length - 8).toLong()) } catch (e: java.io.EOFException) { return null }
        }
        return null
    }
}
