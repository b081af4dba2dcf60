/*
 * Reads an SVGA source from the disk cache and, when the read is cancelled, fails, finds nothing
 * or cannot open a stream, either hands the request to an optional next producer or reports the
 * outcome to the consumer. produceResults schedules the disk read and attaches a continuation,
 * built by transformer and run on uiExecutors, that chooses among cancellation, failure, empty
 * result and success. Results pass through DiskCacheReadConsumer, which turns a CacheSource into
 * an InputStream and signals an unopenable source by throwing StreamNotFoundException back into
 * the continuation. The closed flag is shared by every read this producer schedules, and once
 * close() sets it, it is never cleared.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.disk.CacheSource
import com.opensource.svgaplayer.disk.DiskCache
import app.graphics.isCancellation
import bolts.Continuation as TaskContinuation
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class DiskCacheReadProducer(
    private val diskCache: DiskCache,
    private val nextProducer: Producer<CacheSource>?,
    private val uiExecutors: Executor
) : Producer<InputStream> {

    private val closed = AtomicBoolean(false)

    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener = context.producerListener
        listener?.onProducerStart(context.requestId, producerName)
        // 尝试从磁盘缓存读
        diskCache.scheduleRead(context.cache, closed).continueWith(
            transformer(
                wrapConsumer(consumer, context), context
            ), uiExecutors
        )
    }

    override fun close() {
        closed.set(true)
    }

    val producerName: String
        get() = "DiskCacheReadProducer"

    private fun wrapConsumer(consumer: Consumer<InputStream>, context: ProducerContext): Consumer<CacheSource> {
        return DiskCacheReadConsumer(consumer)
    }

    private fun transformer(consumerOfDiskCacheInputStream: Consumer<CacheSource>, context: ProducerContext): TaskContinuation<CacheSource, Unit> {
        val requestId = context.requestId
        val listener = context.producerListener
        val producer = this
        val consumer = consumerOfDiskCacheInputStream
        // The continuation receives the finished read task; the !! makes a null task throw rather
        // than count as a miss.
        val diskExisted = TaskContinuation<CacheSource, Unit> { dataSourceCloneableFileInputStream ->
            val producerName = producer.producerName
            if (dataSourceCloneableFileInputStream!!.isCancellation()) {
                listener?.onProducerFinishWithCancellation(requestId, producerName, null)
                consumer.onCancellation()
            } else if (dataSourceCloneableFileInputStream.isFaulted) {
                listener?.onProducerFinishWithFailure(
                    requestId, producerName, dataSourceCloneableFileInputStream.error, null
                )
                // 磁盘缓存读取错误，读取下个生产者
                if (producer.nextProducer != null) {
                    // The wrapped consumer is passed on, so the next producer's CacheSource is
                    // also opened as a stream by DiskCacheReadConsumer.
                    producer.nextProducer.produceResults(consumer, context)
                } else {
                    consumer.onFailure(dataSourceCloneableFileInputStream.error)
                }
            } else {
                val cloneableInputStream = dataSourceCloneableFileInputStream.result
                if (cloneableInputStream != null) {
                    // 读取成功，数据流回调
                    try {
                        // If opening the stream fails, onNewResult throws StreamNotFoundException
                        // before the success events and the progress of 100 below are sent, so
                        // those are reported only for a delivered stream.
                        consumer.onNewResult(cloneableInputStream) //磁盘缓存结束
                        listener?.onProducerFinishWithSuccess(requestId, producerName, null)
                        listener?.onUltimateProducerReached(requestId, producerName, true)
                        consumer.onProgressUpdate(100)
                    } catch (exception: StreamNotFoundException) {
                        listener?.onProducerEvent(requestId, producerName, "disk-lookup-failed with StreamFoundException")
                        // This is the same fallback as for a faulted read: try the next producer,
                        // or else fail with the stream exception.
                        if (producer.nextProducer != null) {
                            producer.nextProducer.produceResults(consumer, context)
                        } else {
                            listener?.onUltimateProducerReached(requestId, producerName, false)
                            consumer.onFailure(exception)
                        }
                    }
                } else {
                    // 无结果，读取下一个生产者
                    listener?.onProducerEvent(requestId, producerName, "disk-lookup-failed")
                    if (producer.nextProducer != null) {
                        producer.nextProducer.produceResults(consumer, context)
                    } else {
                        // A successful read with a null result counts as a miss; with no next
                        // producer it becomes a failure.
                        consumer.onFailure(NullPointerException("no resource found in disk cache"))
                    }
                }
            }
            Unit
        }
        return diskExisted
    }

    class DiskCacheReadConsumer(consumer: Consumer<InputStream>) : DelegatingConsumer<CacheSource, InputStream>(consumer) {
        override fun onNewResult(newResult: CacheSource) {
            val inputStream = try {
                newResult.openStream()
            } catch (ioException: IOException) {
                // Wrapping the IOException lets the catch in transformer tell an unopenable source
                // apart from other exceptions and route it to the fallback.
                throw StreamNotFoundException(ioException)
            }
            consumer.onNewResult(inputStream)
        }
    }
}
