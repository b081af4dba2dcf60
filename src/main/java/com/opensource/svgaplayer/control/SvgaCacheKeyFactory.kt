/*
 * Builds a memory cache key from the request's uri string and context id, or returns null when the
 * request is null.
 */
package com.opensource.svgaplayer.control

object SvgaCacheKeyFactory {
    fun toMemoryCacheKey(request: SvgaRequest?): SvgaMemoryCacheKey ?{
      return  request?.let {request->
            val uriString = request.uri.toString()
            val contextId = request.contextId
            SvgaMemoryCacheKey(uriString, contextId)
        }

    }
}
