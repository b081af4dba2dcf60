/*
 * Looks up a decoded SVGA image in a counting memory cache before any further work is done. On a
 * hit the cached reference is delivered straight to the consumer with progress 100. On a miss or
 * an invalid reference, the request goes to inputProducer with a MemoryCacheFetchConsumer in
 * front, which stores the produced image under the same key before passing it on. close() only
 * forwards to inputProducer.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.MemoryChecker
import com.opensource.svgaplayer.control.SvgaMemoryCacheKey
import com.facebook.imagepipeline.cache.CountingMemoryCache
import image.CloseableImage
import com.facebook.common.references.CloseableReference

class MemoryCacheFetchProducer(
    private val inputProducer: Producer<CloseableReference<CloseableImage>>,
    private val momoryCache : CountingMemoryCache<SvgaMemoryCacheKey, CloseableImage>
) : Producer<CloseableReference<CloseableImage>> {

    override fun produceResults(consumer: Consumer<CloseableReference<CloseableImage>>, context: ProducerContext) {
        val listener = context.producerListener
        listener?.onProducerStart(context.requestId, producerName)
        val svgaRequest = context.svgaRequest
        val key = context.cache
        // context.cache must be non-null here; the !! throws NullPointerException otherwise.
        val svgaImage = momoryCache[key!!]
        // An invalid, already closed reference is treated the same as no entry.
        if (svgaImage == null || !svgaImage.isValid) {
            // 无缓存
            val modified = wrapConsumer(consumer, key, context, producerName)
            inputProducer.produceResults(modified, context)
        } else {
            // 有缓存
            listener?.onProducerFinishWithSuccess(context.requestId, producerName, null)
            listener?.onUltimateProducerReached(context.requestId, producerName, true)
            consumer.onProgressUpdate(100)
            consumer.onNewResult(svgaImage)
            // This releases the reference obtained from the cache after delivery; a consumer that
            // keeps the image must hold its own reference.
            svgaImage.close()
        }
    }

    override fun close() {
        inputProducer.close()
    }

    val producerName: String
        get() = "SVGAMemoryCacheFetchProducer"

    private fun wrapConsumer(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        cacheKey: SvgaMemoryCacheKey,
        context: ProducerContext,
        requestId: String
    ): Consumer<CloseableReference<CloseableImage>> {
        return MemoryCacheFetchConsumer(
            consumer,
            context,
            requestId,
            this,
            cacheKey
        )
    }

    /**
     * 将结果写入内存缓存
     */
    class MemoryCacheFetchConsumer(
        consumer: Consumer<CloseableReference<CloseableImage>>,
        private val context: ProducerContext,
        private val requestId: String,
        private val producer: MemoryCacheFetchProducer,
        private val cacheKey: SvgaMemoryCacheKey
    ) : DelegatingConsumer<CloseableReference<CloseableImage>, CloseableReference<CloseableImage>>(consumer) {
        override fun onNewResult(newResult: CloseableReference<CloseableImage>) {
            val listener = context.producerListener
            listener?.onIntermediateResultStart(context.requestId, requestId)
            var svgaImage: CloseableReference<CloseableImage>? = null
            // 添加到内存缓存
            svgaImage = producer.momoryCache.cache(cacheKey, newResult, MemoryChecker.getCacheStateObserver())
            // When cache returns null, the unstored original is forwarded, so the downstream
            // consumer still gets a result.
            val decodedResult = svgaImage ?: newResult
            consumer.onProgressUpdate(100)
            listener?.onIntermediateResultEnd(context.requestId, requestId)
            listener?.onProducerFinishWithSuccess(context.requestId, requestId, null)
            consumer.onNewResult(decodedResult)
        }
    }
}
