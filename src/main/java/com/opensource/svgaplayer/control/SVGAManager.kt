/*
 * Holds the process-wide state for loading SVGA animations: context, configuration, executors,
 * fetchers, the disk, unzip and memory caches, and the parser. All of it is built lazily from
 * sConfig or sContext on first use, so init must run once before any of these members is read. A
 * request enters through fetchEntity, which picks a producer chain by the request's uri type,
 * wraps the request, a fresh id and a combined listener in a ProducerContext, and starts the chain
 * through createDataSource. That method's consumer copies results, progress and failures into a
 * ProducerDataSource. Exceptions thrown while building the chain come back as a failed data source
 * instead of propagating.
 */
package com.opensource.svgaplayer.control

import android.content.Context
import com.lanlatix.frame.util.ScreenUtil
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGASetup
import com.opensource.svgaplayer.datasource.DataSources
import com.opensource.svgaplayer.datasource.ProducerDataSource
import com.opensource.svgaplayer.datasource.SourceUriType
import com.opensource.svgaplayer.datasource.SvgaDataSource
import com.opensource.svgaplayer.disk.DiskCache
import com.opensource.svgaplayer.disk.DiskFileCache
import com.opensource.svgaplayer.disk.DiskLruCache
import com.opensource.svgaplayer.disk.CachePolicy
import com.opensource.svgaplayer.disk.FileCache
import com.opensource.svgaplayer.disk.FileLookupCache
import com.opensource.svgaplayer.disk.FileCacheStore
import com.opensource.svgaplayer.executor.SVGAExecutors
import com.opensource.svgaplayer.producer.AssetFetchProducer
import com.opensource.svgaplayer.producer.DiskCacheReadProducer
import com.opensource.svgaplayer.producer.LocalFileFetchProducer
import com.opensource.svgaplayer.producer.MemoryCacheFetchProducer
import com.opensource.svgaplayer.producer.RemoteFetchProducer
import com.opensource.svgaplayer.producer.SvgaParserProducer
import com.opensource.svgaplayer.producer.Producer
import com.opensource.svgaplayer.producer.ProducerContext
import com.opensource.svgaplayer.producer.Consumer
import app.graphics.CacheStatsLogger
import app.config2.BitmapFetcher as ImageFetcher
import app.config2.FetchProducer as SvgaFetcher
import app.config2.NetworkFetchProducer as DefaultSvgaFetcher
import app.config2.UrlBitmapFetcher as DefaultImageFetcher
import image.CloseableImage
import logging.Logger
import memcache.DefaultMemoryCacheParamsSupplier
import memcache.DefaultTrimStrategy
import memcache.SizeCalculator
import memcache.SvgaMemoryCache
import com.facebook.common.references.CloseableReference
import java.io.File
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class SVGAManager {
    companion object {

        /**
         * Source of request ids; the AtomicLong gives each caller a distinct value even across
         * threads, starting from 0.
         */
        private val idCounter = AtomicLong()

        /**
         * Reading this or sContext before init throws UninitializedPropertyAccessException, and
         * every lazy member below depends on one of them.
         */
        lateinit var sConfig: SvgaConfig
        lateinit var sContext: Context

        /**
         * Set once inside the synchronized init; any later init call throws.
         */
        var sInited = false

        val svgaExecutors by lazy {
            SVGAExecutors(sConfig.executorsSupplier)
        }

        // Configured listener (if any) followed by the built-in logging listener
        val globalListener: BaseItemHolder by lazy {
            BaseItemHolder().apply {
                sConfig.listener?.let {
                    addListener(it)
                }
                addListener(ProducerLogListener())
            }
        }

        /**
         * The fallback covers two cases: no supplier configured, or a supplier whose get() returns
         * null.
         */
        val fetcher: SvgaFetcher by lazy {
            sConfig.fetcherSupplier?.get() ?: DefaultSvgaFetcher()
        }

        val imageFetch: ImageFetcher by lazy {
            sConfig.imageFetcher ?: DefaultImageFetcher()
        }

        /**
         * Stays null when no parser proxy supplier is configured; there is no default here.
         */
        val parserProxy: SvgaVideoEntityLoader? by lazy {
            sConfig.parserProxySupplier?.get()
        }

        val parser: SVGAParser by lazy {
            SVGAParser(sContext)
        }

        /**
         * Uses the configured file cache if the supplier yields one, otherwise a
         * DiskLruCache-backed store; building it also forces svgaExecutors to be created for the
         * io executor.
         */
        val diskCache by lazy {
            val fileCache: FileCache = sConfig.fileCacheSupplier?.get()
                ?: FileCacheStore(
                    DiskLruCache.create(sConfig.diskCacheParamsSupplier)
                )
            DiskCache(fileCache, svgaExecutors.ioExecutor)
        }

        /**
         * Reading this path builds diskCache on first access.
         */
        val diskPath: String
            get() = diskCache.fileCache.directory.path

        /**
         * The default lives under unzipDir and is only constructed when no unzip cache supplier is
         * configured.
         */
        val unzipFileCache: FileLookupCache by lazy {
            sConfig.unzipCacheSupplier?.get()
                ?: DiskFileCache(
                    // 32 MB limit, entries expire after 10 days
                    DiskLruCache(File(unzipDir), object : CachePolicy {
                        override val maxSize: Long
                            get() = 32L * 1024 * 1024

                        // Ten days is 864,000,000 milliseconds.
                        override val maxAge: Long
                            get() = TimeUnit.DAYS.toMillis(10)
                    })
                )
        }

        /**
         * Keys are SvgaMemoryCacheKey; the size calculator asks each image for its own byte count,
         * and the trim strategy and cache params fall back to defaults when the config leaves them
         * null.
         */
        val memoryCache: SvgaMemoryCache<SvgaMemoryCacheKey, CloseableImage>
                by lazy {
                    SvgaMemoryCache(object : SizeCalculator<CloseableImage> {
                        override fun getSizeInBytes(value: CloseableImage): Int {
                            return value.getSizeInBytes()
                        }
                    },
                        sConfig.cacheTrimStrategySupplier?.get() ?: DefaultTrimStrategy(),
                        sConfig.memoryCacheParamsSupplier ?: DefaultMemoryCacheParamsSupplier())
                }

        /**
         * Computed once as screen width over design width, for example 1080 / 750 = 1.44; later
         * changes to the screen width are not picked up.
         */
        val designDpi: Float by lazy {
            ScreenUtil.getScreenWidth() / sConfig.designWidthPx
        }

        /**
         * Recomputed on each read and always ends with a slash, so file names can be appended
         * directly.
         */
        val unzipDir: String
            get() = sContext.cacheDir?.absolutePath + "/svga-unzip/"

        val isFeatureEnabled: Boolean
            get() = sConfig.enableShowSvgaCheckResult

        /**
         * Yields "0", "1", "2" and so on, unique within the process.
         */
        fun generateId(): String {
            return idCounter.getAndIncrement().toString()
        }

        /**
         * Synchronized so that the check and the set of sInited happen together; if two threads
         * call init at once, the second sees true and throws.
         */
        @Synchronized
        fun init(context: Context, config: SvgaConfig) {
            if (sInited) {
                throw IllegalStateException("SVGAManager has been inited!")
            }
            sInited = true

            sContext = context
            sConfig = config

            // Must stay after sConfig is assigned, since the lazy debugger reads
            // sConfig.debuggable on first access.
            debugger?.scheduleLogging()
            // Runs only after the context and config are assigned.
            SVGASetup.onManagerInit()
        }

        /**
         * Null unless the config is debuggable; since init reads it, this choice is fixed at init
         * time.
         */
        val debugger: CacheStatsLogger? by lazy {
            if (sConfig.debuggable) CacheStatsLogger() else null
        }

        /**
         * Gives each request its own id from generateId and bundles it with the request and
         * listener.
         */
        @Throws(MalformedURLException::class, URISyntaxException::class)
        fun <T> createDataSourceForRequest(
            producerSequence: Producer<T>,
            svgaRequest: SvgaRequest,
            requestListener: SvgaListener
        ): SvgaDataSource<T> {
            return createDataSource(
                producerSequence,
                ProducerContext(svgaRequest, generateId(), requestListener)
            )
        }

        // Runs the producer chain and forwards its callbacks to a new data source
        @Throws(MalformedURLException::class, URISyntaxException::class)
        fun <T> createDataSource(
            producerSequence: Producer<T>,
            context: ProducerContext
        ) : SvgaDataSource<T> {
            // The data source exists before the chain starts, so the consumer always has a target
            // even if the producer calls back synchronously.
            val dataSource = ProducerDataSource<T>(producerSequence)
            producerSequence.produceResults(object : Consumer<T> {
                // Cancellation is not forwarded, so the data source keeps whatever state it
                // already had.
                override fun onCancellation() {
                }

                override fun onNewResult(result: T) {
                    dataSource.setResult(result)
                }

                override fun onProgressUpdate(progress: Int) {
                    dataSource.setProgress(progress)
                }

                override fun onFailure(t: Throwable) {
                    dataSource.setFailure(t)
                }
            }, context)
            return dataSource
        }

        fun fetchEntity(
            controller: SvgaDraweeController,
            svgaRequest: SvgaRequest,
            id: String
        ): SvgaDataSource<CloseableReference<CloseableImage>> {
            Logger.log("Manager", "fetchEntity, svgaRequest:$svgaRequest, id:$id")
            // Covers UnsupportedOperationException from an unknown uri type as well as URL and URI
            // errors, turning each into a failed data source for the caller.
            return try {
                createDataSourceForRequest(
                    createProducerSequence(svgaRequest),
                    svgaRequest,
                    buildRequestListener(controller)
                )
            } catch (exception: Exception) {
                DataSources.failedDataSource(exception)
            }
        }

        fun createProducerSequence(request: SvgaRequest): Producer<CloseableReference<CloseableImage>> {
            Logger.log(
                "Manager",
                "getProducerSequence, request.uriType:" + request.uriType
            )
            // Each chain ends in MemoryCacheFetchProducer over SvgaParserProducer; only the source
            // stage differs by type.
            return when (request.uriType) {
                SourceUriType.SOURCE_TYPE_NETWORK -> {
                    // For network sources the chain is memory cache, parser, disk cache read, then
                    // remote fetch, so the fetch producer sits innermost.
                    val fetchProducer = RemoteFetchProducer(
                        diskCache,
                        svgaExecutors.ioExecutor,
                        svgaExecutors.uiExecutor,
                        fetcher
                    )

                    // Takes the fetch producer as its next stage and shares diskCache with it.
                    val readProducer = DiskCacheReadProducer(
                        diskCache,
                        fetchProducer,
                        svgaExecutors.uiExecutor
                    )

                    val parserProducer = SvgaParserProducer(readProducer, unzipFileCache)
                    MemoryCacheFetchProducer(parserProducer, memoryCache)
                }

                SourceUriType.SOURCE_TYPE_LOCAL_ASSET -> {
                    // Asset sources skip the disk cache but are still parsed and cached in memory.
                    val fetchProducer = AssetFetchProducer()
                    val parserProducer = SvgaParserProducer(fetchProducer, unzipFileCache)
                    MemoryCacheFetchProducer(parserProducer, memoryCache)
                }

                SourceUriType.SOURCE_TYPE_LOCAL_FILE -> {
                    val parserProducer = SvgaParserProducer(LocalFileFetchProducer(), unzipFileCache)
                    MemoryCacheFetchProducer(parserProducer, memoryCache)
                }

                else -> {
                    // The message appends the literal text ".sourceUriType" after the request's
                    // string form.
                    throw UnsupportedOperationException("unsupported sourceType: " + request + ".sourceUriType")
                }
            }
        }

        // Global listener first, then the controller's own listener if it has one
        fun buildRequestListener(controller: SvgaDraweeController): SvgaListener {
            // A new holder per request keeps the controller's listener out of the shared
            // globalListener; the global one is added first, so it is notified first.
            return BaseItemHolder().apply {
                addListener(globalListener)
                controller.listener?.let {
                    addListener(it)
                }
            }
        }
    }
}
