/*
 * Guesses whether a buffer holds text by decoding up to 16 code points from a copy of its first 64
 * bytes, leaving the buffer unconsumed. It fails on a non-whitespace control character or on a
 * sequence cut short.
 */
package app.utf8

import java.io.EOFException

import okio.Buffer

fun Buffer.isProbablyUtf8(): Boolean {
  try {
    val prefix = Buffer()
    val byteCount = size.coerceAtMost(64L)
    copyTo(prefix, 0, byteCount)
    repeat(16) {
      if (prefix.exhausted()) return true
      val codePoint = prefix.readUtf8CodePoint()
      if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
        return false
      }
    }
    return true
  } catch (_: EOFException) {
    return false
  }
}
