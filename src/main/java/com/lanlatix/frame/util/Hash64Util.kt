/*
 * Turns strings or byte arrays into 64-bit hash values. hashString encodes the text as UTF-8 and
 * passes all of its bytes to hashBytes, which folds eight-byte little-endian blocks into an
 * accumulator, mixes in the 1 to 7 leftover bytes, and finishes with a shift-and-multiply
 * avalanche. The object holds no state, so calls are independent and the same input always gives
 * the same value.
 */
package com.lanlatix.frame.util

object Hash64Util {
    fun hashString(str: String?): Long {
        // Null and empty strings return 0 without hashing.
        return if (str.isNullOrEmpty()) 0 else {
            val bytes = str.toByteArray()
            hashBytes(bytes, bytes.size)
        }
    }

    // MurmurHash64A over the first `length` bytes, seeded with 0xe17a1465
    fun hashBytes(data: ByteArray?, length: Int): Long {
        // Only the first length bytes are read, so later bytes in data do not affect the result.
        if (data == null || data.isEmpty() || length == 0) {
            return 0
        }

        val m = -4132994306676758123L
        // Int times Long widens to Long and wraps modulo 2^64, as every multiplication below does.
        var h = (length * m) xor 0xe17a1465L
        // Rounds length down to a multiple of 8: for 13 bytes, 8 go through the block loop and 5
        // remain for the tail.
        val nblocks = length - (length and 7)
        var nblocks2 = 0
        while (nblocks2 < nblocks) {
            // Bytes are assembled little-endian; and 255 stops negative bytes from sign-extending,
            // and because the shifted fields never overlap, + acts as OR.
            val block = ((data[nblocks2 + 7].toLong() and 255) shl 56) +
                    ((data[nblocks2 + 6].toLong() and 255) shl 48) +
                    ((data[nblocks2 + 5].toLong() and 255) shl 40) +
                    ((data[nblocks2 + 4].toLong() and 255) shl 32) +
                    ((data[nblocks2 + 3].toLong() and 255) shl 24) +
                    ((data[nblocks2 + 2].toLong() and 255) shl 16) +
                    ((data[nblocks2 + 1].toLong() and 255) shl 8) +
                    ((data[nblocks2].toLong() and 255))
            // Each block is multiplied by m, folded with its own top 17 bits, multiplied again and
            // xored into h; infix xor binds looser than *, so h xor k * m means h xor (k * m), and
            // ushr keeps the shifts logical as in unsigned arithmetic.
            var k = block * m
            k = k xor (k ushr 47)
            h = h xor k * m
            h *= m
            nblocks2 += 8
        }

        val private_tail_offset = nblocks

        // The tail count picks how many trailing bytes are xored into h at their little-endian
        // positions before one multiply; 13 bytes select case 5, reading offsets 8 to 12, and a
        // count of 0 matches no branch, so no tail step runs.
        nblocks2 = length and 7
        when (nblocks2) {
            1 -> {
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }
            2 -> {
                h = h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }
            3 -> {
                h = h xor ((data[private_tail_offset + 2].toLong() and 255) shl 16)
                h = h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }
            4 -> {
                h =
                    h xor ((data[private_tail_offset + 3].toLong() and 255) shl 24)
                h =
                    h xor ((data[private_tail_offset + 2].toLong() and 255) shl 16)
                h =
                    h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }

            5 -> {
                h =
                    h xor ((data[private_tail_offset + 4].toLong() and 255) shl 32)
                h =
                    h xor ((data[private_tail_offset + 3].toLong() and 255) shl 24)
                h =
                    h xor ((data[private_tail_offset + 2].toLong() and 255) shl 16)
                h =
                    h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }

            6 -> {
                h =
                    h xor ((data[private_tail_offset + 5].toLong() and 255) shl 40)
                h =
                    h xor ((data[private_tail_offset + 4].toLong() and 255) shl 32)
                h =
                    h xor ((data[private_tail_offset + 3].toLong() and 255) shl 24)
                h =
                    h xor ((data[private_tail_offset + 2].toLong() and 255) shl 16)
                h =
                    h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }

            7 -> {
                h =
                    h xor ((data[private_tail_offset + 6].toLong() and 255) shl 48)
                h =
                    h xor ((data[private_tail_offset + 5].toLong() and 255) shl 40)
                h =
                    h xor ((data[private_tail_offset + 4].toLong() and 255) shl 32)
                h =
                    h xor ((data[private_tail_offset + 3].toLong() and 255) shl 24)
                h =
                    h xor ((data[private_tail_offset + 2].toLong() and 255) shl 16)
                h =
                    h xor ((data[private_tail_offset + 1].toLong() and 255) shl 8)
                h = h xor (data[private_tail_offset].toLong() and 255)
                h *= m
            }

        }
        // The final xor-shift, multiply, xor-shift spreads every input bit across the result,
        // which can be any Long, negative or 0.
        h = h xor (h ushr 47)
        h *= m
        h = h xor (h ushr 47)
        return h
    }
}
