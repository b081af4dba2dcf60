/*
 * Memory cache key built from a uri string and a context id. The hash is computed once by
 * HashUtils, and equals checks it before comparing both fields. The mutable timestamp plays no
 * part in equality or hashing.
 */
package com.opensource.svgaplayer.control

import app.graphics.HashUtils
import cache.SvgaCacheKey

class SvgaMemoryCacheKey(private val mSourceString: String, val contextId: Int) : SvgaCacheKey {
    private val hash:Int= HashUtils.hash(mSourceString,contextId)
    var timestamp: Long = 0
    override fun getUriString(): String {
        return mSourceString
    }

    override fun equals(other: Any?): Boolean {
     return other is SvgaMemoryCacheKey &&hash==other.hash &&
                (contextId == other.contextId && getUriString() == other.getUriString())
    }

    override fun hashCode(): Int {
        return  hash
    }
    override fun toString(): String {
        return """
            SVGAMemoryCacheKey(uriString:${getUriString()}, contextId:$contextId, hash:$hash)
            """.trimIndent()
    }
}
