/*
 * Carries one request through the producer chain: the request itself, its id, an optional listener
 * that producers report progress to, and a memory cache key. The cache key is derived from the
 * request.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SvgaCacheKeyFactory
import com.opensource.svgaplayer.control.SvgaMemoryCacheKey
import com.opensource.svgaplayer.control.SvgaRequest

class ProducerContext(
    val svgaRequest: SvgaRequest,
    internal val mId: String,
    val producerListener: ProducerListener?
) {

    /**
     * The key is computed once, on first access, and `!!` throws if the factory returns null for
     * this request.
     */
    val cacheKey: SvgaMemoryCacheKey by lazy { SvgaCacheKeyFactory.toMemoryCacheKey(svgaRequest)!! }

    // the producers' names for mId and cacheKey
    val requestId: String get() = mId
    val cache: SvgaMemoryCacheKey get() = cacheKey

    /**
     * Equality and hashCode use the same three constructor values. cacheKey is left out because it
     * is derived from svgaRequest.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProducerContext) return false

        if (svgaRequest != other.svgaRequest) return false
        if (mId != other.mId) return false
        if (producerListener != other.producerListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = svgaRequest.hashCode()
        result = 31 * result + mId.hashCode()
        result = 31 * result + (producerListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProducerContext(svgaRequest=$svgaRequest, mId=$mId, producerListener=$producerListener)"
    }
}
