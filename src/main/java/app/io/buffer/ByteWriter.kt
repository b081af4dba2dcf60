package app.io.buffer

import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.text.Charsets

/** Byte writer that appends to a dynamically growing ByteBuffer. */
class ByteWriter(initialCapacity: Int) {
    /**
     * Capacity is never below 16, including for zero or negative requests.
     */
    private var buffer: ByteBuffer = ByteBuffer.allocate(if (initialCapacity <= 16) 16 else initialCapacity)

    /** Returns the underlying byte array. */
    fun toByteArray(): ByteArray = buffer.array()

    private fun ensureCapacity(length: Int) {
        val position = buffer.position()
        val currentCapacity = buffer.capacity()
        val required = length + position
        if (required <= currentCapacity) {
            return
        }
        var newCapacity = currentCapacity
        while (required > newCapacity) {
            // Doubles until the write fits, e.g. capacity 16, position 14, writing 4 needs 18,
            // giving 32.
            newCapacity = newCapacity shl 1
        }
        val newBuffer = ByteBuffer.allocate(newCapacity)
        (buffer as Buffer).flip()
        newBuffer.put(buffer)
        buffer = newBuffer
    }

    /** Returns the current write position. */
    fun getPosition(): Int = buffer.position()

    /** Writes a float value. */
    fun writeFloat(value: Float) {
        ensureCapacity(4)
        buffer.putFloat(value)
    }

    /** Writes a nullable string as UTF-8 bytes. */
    fun writeString(value: String?) {
        // Null and empty strings write nothing, with no length recorded.
        if (!value.isNullOrEmpty()) {
            val byteArray = value.toByteArray(Charsets.UTF_8)
            ensureCapacity(byteArray.size)
            buffer.put(byteArray)
        }
    }

    /** Writes an integer value. */
    fun writeInt(value: Int) {
        ensureCapacity(4)
        // ByteBuffer's default order is big-endian.
        buffer.putInt(value)
    }
}
