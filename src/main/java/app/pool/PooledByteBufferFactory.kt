/*
 * Builds pooled byte buffers from arrays and streams by writing into a
 * MemoryPooledByteBufferOutputStream backed by the injected pool and then calling toByteBuffer.
 * Both stream methods copy through pooledByteStreams in the shared copyStream. Every builder
 * closes its output stream in finally, on success or failure. newOutputStream and its sized
 * variant instead return an open stream and leave closing to the caller.
 */
package app.pool

import androidx.annotation.VisibleForTesting

import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream
import com.facebook.imagepipeline.memory.OooO0O0_2

import java.io.IOException
import java.io.InputStream

import app.memory.ByteBufferFactory
import app.memory.PooledByteStreams

import app.common.Throwables

/**
 * 基于内存池 [OooO0O0_2] 的 [ByteBufferFactory] 实现。
 */
class PooledByteBufferFactory(
    @JvmField val pool: OooO0O0_2,
    @JvmField val pooledByteStreams: PooledByteStreams,
) : ByteBufferFactory {

    override fun fromBytes(data: ByteArray): PooledByteBuffer {
        val outputStream = MemoryPooledByteBufferOutputStream(pool, data.size)
        return try {
            outputStream.write(data, 0, data.size)
            outputStream.toByteBuffer()
        } catch (e: IOException) {
            // The IOException is rethrown through Throwables.propagate, so fromBytes declares no
            // checked exception, unlike the stream methods.
            throw Throwables.propagate(e)
        } finally {
            outputStream.close()
        }
    }

    /**
     * Does not close outputStream because the caller owns it, as fromStream and fromStreamSized
     * close it after this returns.
     */
    @VisibleForTesting
    @Throws(IOException::class)
    fun copyStream(
        inputStream: InputStream,
        outputStream: MemoryPooledByteBufferOutputStream,
    ): PooledByteBuffer {
        pooledByteStreams.copy(inputStream, outputStream)
        return outputStream.toByteBuffer()
    }

    @Throws(IOException::class)
    override fun fromStream(inputStream: InputStream): PooledByteBuffer {
        val outputStream = MemoryPooledByteBufferOutputStream(pool)
        return try {
            copyStream(inputStream, outputStream)
        } finally {
            outputStream.close()
        }
    }

    @Throws(IOException::class)
    override fun fromStreamSized(inputStream: InputStream, size: Int): PooledByteBuffer {
        val outputStream = MemoryPooledByteBufferOutputStream(pool, size)
        return try {
            copyStream(inputStream, outputStream)
        } finally {
            outputStream.close()
        }
    }

    override fun newOutputStream(): MemoryPooledByteBufferOutputStream =
        MemoryPooledByteBufferOutputStream(pool)

    override fun newOutputStreamSized(initialCapacity: Int): MemoryPooledByteBufferOutputStream =
        MemoryPooledByteBufferOutputStream(pool, initialCapacity)
}
