/*
 * Formats a Long as lowercase hexadecimal from its 64-bit two's complement bits, filling all
 * sixteen digits into a buffer and then dropping leading zeros.
 */
package com.lanlatix.frame.util

object HexUtil {

    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    private val EMPTY_BYTES = ByteArray(0)


    fun toPaddedHex(value: Long): String {
        var value = value
        value.toString(16)
        val hex = CharArray(16)
        // i = 7 puts the lowest byte at positions 14 and 15, so the most significant digit comes
        // first; -1 gives sixteen f digits and 0x1A2B gives 1a2b.
        for (i in 7 downTo 0) {
            val v = value.toInt()
            hex[i shl 1] = HEX_DIGITS[v shr 4 and 0x0f]
            hex[(i shl 1) + 1] = HEX_DIGITS[v and 0x0f]
            value = value ushr 8
        }

        // strip leading zeros, keeping at least one digit
        var pos = 15
        for (i in hex.indices) {
            if (hex[i] != '0') {
                pos = i
                break
            }
        }
        // pos stays 15 when all digits are zero, so 0 gives "0".
        return String(hex, pos, hex.size - pos)
    }
}
