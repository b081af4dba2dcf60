/*
 * Downloads an SVGA resource through a FetchProducer, writes the body to the disk cache and
 * delivers the cached copy to the consumer as a CacheSource. produceResults starts the fetch and
 * keeps its handle, so close can close it. The callback forwards progress. On a response it moves
 * the cache write and read onto the IO executor. Every outcome ends with an
 * onUltimateProducerReached report to the listener.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.disk.CacheSource
import com.opensource.svgaplayer.disk.DiskCache
import app.config2.FetchCallback
import app.config2.FetchHandle
import app.config2.FetchProducer
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.concurrent.Executor

public class RemoteFetchProducer(
    private val diskCache: DiskCache,
    private val ioExecutors: Executor,
    private val uiExecutors: Executor,
    private val fetcher: FetchProducer
) : Producer<CacheSource> {

    /**
     * Only the latest handle is kept, so a second produceResults call replaces it and close
     * reaches only the newest fetch.
     */
    private var fetchCall: FetchHandle? = null

    public fun getName(): String = "RemoteFetchProducer"

    override fun close() {
        fetchCall?.close()
    }

    override fun produceResults(
        consumer: Consumer<CacheSource>,
        context: ProducerContext
    ) {
        val listener: ProducerListener? = context.producerListener
        val name = getName()
        listener?.onProducerStart(context.requestId, name)
        // Of these callbacks, only onResponse moves its work to the IO executor. The others call
        // the consumer and listener on whatever thread invokes them.
        fetchCall = fetcher.createFetch(
            context,
            object : FetchCallback {
                override fun onProgress(progress: Int) {
                    consumer.onProgressUpdate(progress)
                }

                override fun onStart(source: String?) {
                    listener?.onProducerEvent(context.requestId, name, "onFetch start")
                    consumer.onProgressUpdate(0)
                }

                override fun onResponse(stream: InputStream?) {
                    val key = context.cache
                    // Progress reaches 100 before the cache write starts, so the consumer can see
                    // full progress well before it gets a result or a failure.
                    consumer.onProgressUpdate(100)
                    ioExecutors.execute {
                        // write the download to the disk cache, then read it back from there
                        diskCache.fileCache.put(key, stream)
                        val cacheSource = diskCache.fileCache.get(key)
                        // If the entry cannot be read back under the same key after the write, the
                        // request fails with FileNotFoundException instead of delivering null.
                        if (cacheSource == null) {
                            val e = FileNotFoundException("RemoteFetchProducer can not find resource")
                            consumer.onFailure(e)
                            listener?.onProducerFinishWithFailure(
                                context.requestId,
                                name,
                                e,
                                null,
                            )
                            listener?.onUltimateProducerReached(context.requestId, name, false)
                            return@execute
                        }
                        // Only a StreamNotFoundException thrown while the consumer handles the
                        // result becomes a failure. Any other exception escapes on the IO thread.
                        try {
                            consumer.onNewResult(cacheSource)
                            listener?.onProducerFinishWithSuccess(
                                context.requestId,
                                name,
                                null,
                            )
                            listener?.onUltimateProducerReached(context.requestId, name, true)
                        } catch (e: StreamNotFoundException) {
                            consumer.onFailure(e)
                            listener?.onProducerFinishWithFailure(
                                context.requestId,
                                name,
                                e,
                                null,
                            )
                            listener?.onUltimateProducerReached(context.requestId, name, false)
                        }
                    }
                }

                // Here the listener hears of the failure before the consumer does, the reverse of
                // the order inside onResponse.
                override fun onFailure(throwable: Throwable) {
                    listener?.onProducerFinishWithFailure(
                        context.requestId,
                        name,
                        throwable,
                        null,
                    )
                    listener?.onUltimateProducerReached(context.requestId, name, false)
                    consumer.onFailure(throwable)
                }
            },
        )
    }
}
