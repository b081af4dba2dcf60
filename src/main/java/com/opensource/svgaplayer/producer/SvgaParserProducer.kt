/*
 * Turns an SVGA request into a decoded, reference-counted image. produceResults first asks the
 * unzip disk cache about the request's cache key. When a file comes back, the parser reads the
 * already unzipped data at unzipPath. Otherwise the upstream InputStream producer runs, and its
 * stream goes to the parser together with unzipPath. Both paths report to the context's listener
 * and end in the consumer's onNewResult or a failure. One closed flag is passed as isCancelled to
 * every cache load this instance starts, and close sets it.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.disk.FileLookupCache
import bolts.Continuation
import bolts.Task
import image.CloseableImage
import app.graphics.load
import com.facebook.common.references.CloseableReference
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class SvgaParserProducer(
    val inputProducer: Producer<InputStream>,
    internal val unZipCache: FileLookupCache
) : Producer<CloseableReference<CloseableImage>> {

    /**
     * Set only by close. The same instance is shared by every lookup started from this producer.
     */
    private val closed: AtomicBoolean = AtomicBoolean()

    val name: String
        get() = "SvgaParserProducer"

    /**
     * Wraps the downstream consumer so that the raw stream from inputProducer is handed to the
     * parser along with unzipPath.
     */
    private fun newDecodeConsumer(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        producerContext: ProducerContext,
        producerName: String,
        unzipPath: String
    ): Consumer<InputStream> = object : DelegatingConsumer<InputStream, CloseableReference<CloseableImage>>(consumer) {
        override fun onNewResult(newResult: InputStream) {
            producerContext.producerListener?.onIntermediateResultStart(producerContext.mId, producerName)
            // available() only estimates the bytes readable without blocking. A stream reporting
            // zero or less is treated as empty and fails the request before any parsing.
            if (newResult.available() <= 0) {
                val throwable = IllegalStateException("SvgaParserProducer : stream is empty")
                producerContext.producerListener?.onProducerFinishWithFailure(producerContext.mId, producerName, throwable, null)
                consumer.onFailure(throwable)
                return
            }

            // The parser answers through the callback below, with either an entity or an error.
            // The request's priority is passed along with it.
            SVGAManager.parser.OooOO0o(
                producerContext.svgaRequest.uri.toString(),
                newResult,
                unzipPath,
                object : SVGAParser.OooO0O0_2 {
                    override fun OooO00o(svgaEntity: SVGAVideoEntity) {
                        producerContext.producerListener?.onProducerEvent(producerContext.mId, producerName, "onDecode")
                        // The reference is created here and released in finally, even if a
                        // listener or the consumer throws.
                        val decodedResult = CloseableReference.of(CloseableImage(svgaEntity))
                        try {
                            producerContext.producerListener?.onIntermediateResultEnd(producerContext.mId, producerName)
                            producerContext.producerListener?.onProducerFinishWithSuccess(producerContext.mId, producerName, null)
                            producerContext.producerListener?.onUltimateProducerReached(producerContext.mId, producerName, true)
                            consumer.onNewResult(decodedResult!!)
                            decodedResult.close()
                        } finally {
                            CloseableReference.closeSafely(decodedResult)
                        }
                    }

                    override fun onError(throwable: Throwable?) {
                        producerContext.producerListener?.onProducerEvent(producerContext.mId, producerName, "onDecode failed")
                        // The parser's error is kept as the cause. If that error is null, the
                        // message ends in the text null.
                        val throwable = IllegalStateException("svga parse failed : ${throwable?.message}", throwable)
                        producerContext.producerListener?.onProducerFinishWithFailure(producerContext.mId, producerName, throwable, null)
                        onFailure(throwable)
                    }

                },
                true,
                producerContext.svgaRequest.priority
            )

        }
    }

    /**
     * Reports onProducerStart, then branches inside the continuation on whether the unzip cache
     * lookup produced a file.
     */
    override fun produceResults(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        context: ProducerContext
    ) {
        val listener = context.producerListener
        val producerName = name
        listener?.onProducerStart(context.mId, producerName)
        unZipCache.load(
            key = context.cacheKey,
            isCancelled = closed,
            ioExecutor = SVGAManager.svgaExecutors.ioExecutor
        ).continueWith(object : Continuation<File?, Void?> {
            override fun then(dataSourceResult: Task<File?>?): Void? {
                // Both branches need the path that the cache derives from the request URI string.
                // The `!!` throws if toKey returns null.
                val unzipPath = unZipCache.toKey(context.cacheKey.getUriString())!!
                // Unzipped files already on disk: parse them directly, otherwise decode the input stream
                if (dataSourceResult!!.result != null) {
                    SVGAManager.parser.OooOO0O(
                        context.svgaRequest.uri.toString(),
                        unzipPath,
                        object : SVGAParser.OooO0O0_2 {
                            override fun OooO00o(svgaEntity: SVGAVideoEntity) {
                                val decodedResult = CloseableReference.of(CloseableImage(svgaEntity))
                                try {
                                    listener?.onProducerEvent(context.mId, producerName, "hit unzip cache")
                                    listener?.onProducerFinishWithSuccess(context.mId, producerName, null)
                                    listener?.onUltimateProducerReached(context.mId, producerName, true)
                                    // A cache hit has no download phase, so progress is set
                                    // straight to 100 before the result.
                                    consumer.onProgressUpdate(100)
                                    consumer.onNewResult(decodedResult!!)
                                } finally {
                                    CloseableReference.closeSafely(decodedResult)
                                }
                            }

                            override fun onError(throwable: Throwable?) {
                                listener?.onProducerEvent(context.mId, producerName, "onDecode failed")
                                var throwable = IllegalStateException("svga parse failed : ${throwable?.message}", throwable)
                                listener?.onProducerFinishWithFailure(context.mId, producerName, throwable, null)
                                consumer.onFailure(throwable)
                            }

                        },
                        SVGAManager.parserProxy,
                        context.svgaRequest.priority
                    )
                } else {
                    // On a cache miss, the same context goes upstream, so the input producer
                    // reports under the same request id.
                    inputProducer.produceResults(
                        newDecodeConsumer(consumer, context, producerName, unzipPath),
                        context
                    )
                }
                // The continuation's value is unused. Results reach the caller only through the
                // consumer.
                return null
            }

        })
    }

    /**
     * Sets the flag seen by every load this instance started, then closes the upstream producer.
     */
    override fun close() {
        closed.set(true)
        inputProducer.close()
    }
}
