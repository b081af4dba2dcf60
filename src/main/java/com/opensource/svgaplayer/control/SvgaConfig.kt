/*
 * Holds the settings object that gathers every optional pluggable part, such as caches, fetchers,
 * executors and a parser supplier, plus a few flags; most values default to null or false.
 */
package com.opensource.svgaplayer.control

import app.graphics.Supplier2
import com.opensource.svgaplayer.disk.CacheEntry
import com.opensource.svgaplayer.disk.FileCache
import com.opensource.svgaplayer.disk.FileLookupCache
import com.opensource.svgaplayer.executor.ExecutorProvider
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheParams
import app.config2.BitmapFetcher
import app.config2.FetchProducer

/**
 * A data class, so instances get value equality and copy(). designWidthPx is the only parameter
 * without a default and must always be given; quickRecycled defaults to true, and the debug and
 * checker flags default to false.
 */
data class SvgaConfig(

        val memoryCacheParamsSupplier: Supplier2<MemoryCacheParams>? = null,

        val cacheTrimStrategySupplier: Supplier2<MemoryCache.CacheTrimStrategy>? = null,

        val fetcherSupplier: Supplier2<FetchProducer>? = null,

        val listener: SvgaListener? = null,

        val executorsSupplier: ExecutorProvider? = null,

        val debuggable: Boolean = false,

        val fileCacheSupplier: Supplier2<FileCache>? = null,

        val unzipCacheSupplier: Supplier2<FileLookupCache>? = null,

        val diskCacheParamsSupplier: CacheEntry? = null,

        val parserProxySupplier: Supplier2<SvgaVideoEntityLoader>? = null,

        val imageFetcher: BitmapFetcher? = null,

        val quickRecycled: Boolean = true,

        val designWidthPx: Float,

        val enableSvgaChecker: Boolean = false,

        val enableShowSvgaCheckResult: Boolean = false

)
