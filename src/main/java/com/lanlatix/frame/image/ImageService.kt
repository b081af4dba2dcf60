/*
 * Wraps the Fresco image pipeline behind ImageService2. addUrlSource sets up memory and disk
 * caches, a JPEG decoder override and an OkHttp fetcher, then initializes Fresco, and every
 * loading and cache method later goes through that global pipeline, so it must run first.
 * getImageUrl is separate from loading: it rewrites a URL through the ImageUrlSource and snaps the
 * requested size to a fixed bucket list, remembering the bucket chosen for each longest side. The
 * loaders prefetch to the bitmap or disk cache, hand a cloned reference or a copied Bitmap to a
 * listener on the UI thread, or block on a latch in getBitmapSync. A lazily created shared
 * instance is exposed at top level.
 */
package com.lanlatix.frame.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.findInsertionIndex
import com.lanlatix.frame.util.BitmapUtil
import com.lanlatix.frame.util.DeviceClassifier
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.util.ByteConstants
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.datasource.DataSubscriber
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import app.common.AppConfig as BuildEnv
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.imagepipeline.common.ResizeOptions
import app.image.url.ImageUrlSource
import com.facebook.imageformat.DefaultImageFormats
import app.image.listener.BitmapConsumer
import app.image.listener.ImageRequestLogger
import app.image.listener.ResultAware
import app.image.listener.StringListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.QualityInfo
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher as HttpImageFetcher
import java.io.File
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import kotlin.math.ceil
import kotlinx.coroutines.withContext
import log.Logger as AppLog
import app.memory.MemoryTrimmerRegistry
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.common.references.CloseableReference
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber

/**
 * Keeps state shared across calls: the ImageUrlSource set in addUrlSource, the memo of size
 * buckets, and the trim registry that both Fresco and onTrimMemory use.
 */
internal class ImageService : ImageService2 {

    // 内存缓存大小为1/8
    private val maxMemory = Runtime.getRuntime().maxMemory().toInt()
    /**
     * The budgets are fractions of the VM's maximum heap. A 256 MB heap gives 32 MB for decoded
     * bitmaps and 16 MB for the smaller limit below, or 8 MB on a weak device.
     */
    private val memoryCacheSize = maxMemory / 8

    // 小的内存缓存为1/16
    private val smallMemoryCacheSize = maxMemory / 16

    /**
     * Maps a requested longest side to the bucket getImageUrl picked for it, so each distinct
     * length is searched only once. Nothing in this class ever clears it.
     */
    private val sizeCache = HashMap<Int, Int>(200)
    private var config: ImageUrlSource? = null
    private val memoryTrimRegistry = MemoryTrimmerRegistry()
    /**
     * The target lengths for the longer image side, in ascending order. getImageUrl relies on this
     * order: the first entry is the floor, and any length above the last entry passes through
     * unchanged.
     */
    private val sizeBuck = listOf(
        40, 80, 120, 160, 200, 240, 280, 320, 360, 400,
        440, 480, 520, 560, 600, 640, 680, 720, 760, 800,
        840, 880, 960, 1040, 1080, 1120, 1200, 1280, 1320, 1360,
        1440, 1520, 1560, 1600, 1680, 1760, 1800, 1920, 2040, 2080,
        2160, 2240, 2280, 2400, 2560, 2720, 2880, 3040,
    )

    // 初始化fresco
    override fun addUrlSource(config: ImageUrlSource) {
        // Stored before the pipeline is built so that getImageUrl resolves and sizes URLs through
        // it. While it is null, getImageUrl returns the raw url.
        this.config = config
        val context = config.context
        val configBuilder = ImagePipelineConfig.newBuilder(context)
        configureCaches(configBuilder, context)
        // onTrimMemory forwards system trim levels into this same registry, which is how memory
        // pressure reaches the pipeline's caches.
        configBuilder.setMemoryTrimmableRegistry(memoryTrimRegistry)
        // Lets ResizeOptions, such as the square ones set in getBitmapSync, shrink images during
        // decoding.
        configBuilder.setDownsampleEnabled(true)
        // Network loads go through the HTTP client supplied by the url source.
        configBuilder.setNetworkFetcher(HttpImageFetcher(config.httpClient))
        configureImageDecoder(configBuilder)
        val imagePipelineConfig = configBuilder.build()
        // Fresco is global. From here on, every Fresco.getImagePipeline() and
        // getImagePipelineFactory() call in this class uses the config built above.
        Fresco.initialize(config.context, imagePipelineConfig)
    }

    private fun configureCaches(builder: ImagePipelineConfig.Builder, context: Context) {
        // An exception here is only logged, so the builder keeps Fresco's defaults for anything
        // not set before the failure. In the bitmap params, entry counts and the maximum entry
        // size are Int.MAX_VALUE, so only the byte limits bound the cache.
        try {
            // 控制内存缓存的数量
            val bitmapCacheParams = MemoryCacheParams(
                memoryCacheSize,
                Int.MAX_VALUE,
                if (DeviceClassifier.isWeakDevice) smallMemoryCacheSize / 2 else smallMemoryCacheSize,
                Int.MAX_VALUE,
                Int.MAX_VALUE
            )

            val requestListeners = HashSet<RequestListener>()
            // Every request made through the pipeline is reported to ImageRequestLogger.
            requestListeners.add(ImageRequestLogger())
            // bitmap缓存相关
            builder
                .setBitmapMemoryCacheParamsSupplier { bitmapCacheParams }
                .setMainDiskCacheConfig(
                    DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.externalCacheDir ?: context.cacheDir)
                        .setBaseDirectoryName("fresco_cache")
                        .setMaxCacheSize(50L * ByteConstants.MB)
                        .build()
                )
                .setSmallImageDiskCacheConfig(
                    DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.externalCacheDir ?: context.cacheDir)
                        .setBaseDirectoryName("fresco_cache_small")
                        .setMaxCacheSize(10L * ByteConstants.MB)
                        .build()
                )
                .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())
                .setRequestListeners(requestListeners)
        } catch (e: Exception) {
            AppLog.e(TAG, "configureCaches, e:$e")
        }
    }

    private fun configureImageDecoder(builder: ImagePipelineConfig.Builder) {
        // fixme Android 5.0 上不使用自定义的解码
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            // Returning here leaves JPEGs on Fresco's default decoding for API level 21 only.
            // Every other level gets the override below.
            return
        }

        val decoderConfig = ImageDecoderConfig.newBuilder()
            .overrideDecoder(
                DefaultImageFormats.JPEG,
                {
                    // JPEGs are decoded by the platform decoder in RGB_565, which uses two bytes
                    // per pixel instead of ARGB_8888's four and has no alpha channel. A 1000x1000
                    // photo therefore takes about 2 MB rather than 4 MB.
                    encodedImage, length, qualityInfo, options ->
                    val defaultDecoder =
                        Fresco.getImagePipelineFactory().getPlatformDecoder().decodeJPEGFromEncodedImage(
                            encodedImage,
                            Bitmap.Config.RGB_565, null, length
                        )
                    // use closes the decoder's reference once the CachedBitmapImage has been built
                    // from it, including when construction throws.
                    defaultDecoder.use {
                        CachedBitmapImage(
                            it,
                            qualityInfo,
                            encodedImage.getRotationAngle(),
                            encodedImage.getExifOrientation()
                        )
                    }
                }
            )
            .build()
        builder.setImageDecoderConfig(decoderConfig)
    }

    /**
     * Sums the on-disk sizes in bytes of the main and small-image caches on
     * Dispatcher.WENEXT_THREAD_POOL. Memory caches are not counted.
     */
    override suspend fun getCacheSize(): Long {
        // 使用IO调度器计算文件大小，避免阻塞主线程
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            getDiskCachesStore().getMainFileCache().size + getDiskCachesStore().getSmallImageFileCache().size
        }
    }

    /**
     * Returns the resolved url unchanged when either dimension is not positive or the url does not
     * start with http. Otherwise it picks a bucket for the longer side, scales the shorter side by
     * the same ratio, and lets the url source encode the new size.
     */
    override fun getImageUrl(url: String, width: Int, height: Int): String {
        val processedUrl = config?.resolveUrl(url) ?: url
        if (width <= 0 || height <= 0) {
            return processedUrl
        }
        if (!processedUrl.startsWith("https") && !processedUrl.startsWith("http")) {
            return processedUrl
        }
        // 按较长边匹配尺寸档位
        val maxLen = Math.max(width, height)
        var or = sizeCache[maxLen]
        if (or == null) {
            // Example: 30x20 has a longer side of 30, below the first bucket, so it becomes 40. A
            // longer side of 4000 is above the last bucket and stays 4000.
            or = if (maxLen <= sizeBuck.first()) {
                sizeBuck.first()
            } else if (maxLen > sizeBuck.last()) {
                maxLen
            } else {
                // The index from findInsertionIndex is used only when it falls inside the list.
                // Any other value falls back to the exact length.
                findInsertionIndex(sizeBuck, maxLen).takeIf {
                    it >= 0 && it < sizeBuck.size
                }?.let {
                    sizeBuck[it]
                } ?: maxLen
            }
            sizeCache[maxLen] = or
        }

        var newWidth: Int
        var newHeight: Int
        // Ties go to the else branch, so a square keeps both sides equal to the bucket. Continuing
        // 30x20 with bucket 40: newWidth is 40 and newHeight is ceil(40*20/30) = ceil(26.67) = 27.
        if (width > height) {
            newWidth = or
            newHeight = ceil(or.toFloat() * height / width).toInt()
        } else {
            newHeight = or
            newWidth = ceil(or.toFloat() * width / height).toInt()
        }
        if (BuildEnv.isDebug()) {
            StringBuilder()
                .append("url:")
                .append(processedUrl)
                .append(", width:")
                .append(width)
                .append(", height:")
                .append(height)
                .append(", newWidth:")
                .append(newWidth)
                .append(", newHeight:")
                .append(newHeight)
        }

        // Without a url source the computed sizes are dropped and the url comes back as given.
        return config?.applySize(processedUrl, newWidth, newHeight) ?: processedUrl
    }

    /**
     * Fetches and decodes the image into the memory bitmap cache without returning it. The
     * subscriber reports on the UI thread and passes the url back on success.
     */
    override fun loadImage(url: String, listener: StringListener?) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .build()

        Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, AppUtil.appContext)
            .subscribe(PrefetchSubscriber(listener, url), UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Null or empty urls are ignored. The function returns once the disk prefetch has been started
     * on the pool, without waiting for it to finish.
     */
    override suspend fun saveImage(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .build()
            Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, AppUtil.appContext)
        }
    }

    /**
     * Delivers the decoded image as a CloseableReference on the UI thread. It calls reset instead
     * when the result is not a live bitmap or the fetch fails.
     */
    override fun loadBitmap(url: String, listener: ResultAware) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .build()

        val dataSource =
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppUtil.appContext)

        dataSource.subscribe(object :
            BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                val closeableReference = dataSource.result
                try {
                    // isBitmapReady is false for a source that has not finished, so reset is also
                    // called for intermediate results, not only for final results that are not
                    // bitmaps.
                    if (isBitmapReady(dataSource) && closeableReference != null) {
                        // The listener receives its own clone and must close it. The finally block
                        // closes only the reference read here.
                        listener.addResultCallback(closeableReference.clone())
                    } else {
                        listener.reset()
                    }
                } finally {
                    CloseableReference.closeSafely(closeableReference)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                listener.reset()
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * onStart fires before the request is issued. BitmapSubscriber then reports progress, the
     * copied bitmap, cancellation or failure on the UI thread.
     */
    override fun downloadImage(url: String, listener: BitmapConsumer) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .build()

        val imagePipeline = Fresco.getImagePipeline()
        listener.onStart()

        val dataSource =
            imagePipeline.fetchDecodedImage(imageRequest, AppUtil.appContext)

        dataSource.subscribe(BitmapSubscriber(listener), UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * True only when the data source has finished and its result reference is still valid and
     * holds a CloseableBitmap that has not been recycled. Animated and other image types count as
     * not ready.
     */
    private fun isBitmapReady(dataSource: DataSource<CloseableReference<CloseableImage>>): Boolean {
        if (!dataSource.isFinished) {
            return false
        }

        val result = dataSource.result
        if (result != null && result.isValid()) {
            val image = result.get()
            return if (image is CloseableBitmap) {
                val bitmap = image.getUnderlyingBitmap()
                !bitmap.isRecycled
            } else {
                false
            }
        }
        return false
    }

    /**
     * Adds nothing to CloseableStaticBitmap. The JPEG decoder override wraps its output in this
     * type.
     */
    class CachedBitmapImage(
        reference: CloseableReference<Bitmap>,
        qualityInfo: QualityInfo,
        rotationAngle: Int,
        exifOrientation: Int
    ) : CloseableStaticBitmap(reference, qualityInfo, rotationAngle, exifOrientation)

    /**
     * Blocks the calling thread until a result, failure or cancellation arrives, then returns a
     * separate mutable copy, optionally blurred, or null. size sets a square resize and also the
     * blur radius: size 100 requests 100x100 and blurs with radius 50.
     */
    override fun getBitmapSync(url: String, size: Int, blur: Boolean): Bitmap? {
        var bitmap: Bitmap? = null
        /**
         * Whichever callback fires first releases the latch. bitmap is written before countDown,
         * so it is visible once await returns.
         */
        val latch = CountDownLatch(1)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(size, size)).build()

        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppUtil.appContext)

        /**
         * CallerThreadExecutor runs these callbacks on whichever thread delivers them, not on the UI
         * thread.
         */
        dataSource.subscribe(object : DataSubscriber<CloseableReference<CloseableImage>> {
            override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                latch.countDown()
            }

            override fun onNewResult(
                dataSource: DataSource<CloseableReference<CloseableImage>>
            ) {
                val result = dataSource.result
                val resultImage = result?.get()

                // Animated images yield only their first frame. An image with zero frames, or no
                // image at all, gives null.
                if (resultImage is CloseableAnimatedImage) {
                    val frames = resultImage.getImage()?.getFrameCount() ?: 0
                    if (frames > 0) {
                        // The frame is rendered into a fresh ARGB_8888 bitmap and disposed in
                        // finally, even if rendering throws. copyBlurredBitmap then copies that
                        // bitmap again.
                        val firstFrame = resultImage.getImage()?.getFrame(0)?.let { frame ->
                            try {
                                drawToBitmap(frame)
                            } finally {
                                frame.dispose()
                            }
                        }
                        bitmap = copyBlurredBitmap(firstFrame, size, blur)
                    } else {
                        bitmap = null
                    }
                } else if (resultImage is CloseableStaticBitmap) {
                    bitmap = copyBlurredBitmap(resultImage.getUnderlyingBitmap(), size, blur)
                } else {
                    bitmap = null
                }
                // The pipeline reference is closed right after copying, which is why the returned
                // bitmap has to be a copy and not the cached one.
                CloseableReference.closeSafely(result)
                latch.countDown()
            }

            override fun onFailure(
                dataSource: DataSource<CloseableReference<CloseableImage>>
            ) {
                latch.countDown()
            }

            override fun onProgressUpdate(
                dataSource: DataSource<CloseableReference<CloseableImage>>
            ) {
            }
        }, CallerThreadExecutor.getInstance())

        try {
            // On interrupt, the thread's interrupt flag is restored and the method returns
            // whatever bitmap holds at that moment, which is null unless a result has already
            // arrived.
            latch.await()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }

        /**
         * Closing the data source releases the request and any result it still holds, on every
         * path including interruption.
         */
        dataSource.close()
        return bitmap
    }

    /**
     * Looks up the encoded image on disk with the default cache key factory, which this config
     * does not replace, checking the main cache and then the small-image cache. Returns null if
     * the url cannot be parsed or neither cache holds a file entry for it.
     */
    override fun getImageFile(url: String): File? {
        val request = ImageRequest.fromUri(url) ?: return null

        val cacheKey =
            DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(request, null)

        val mainStream = getDiskCachesStore().getMainFileCache().getResource(cacheKey)

        // 主磁盘缓存没有文件时再查小图磁盘缓存
        return (mainStream as? FileBinaryResource)?.getFile()
            ?: (getDiskCachesStore().getSmallImageFileCache().getResource(cacheKey) as? FileBinaryResource)?.getFile()
    }

    /**
     * Only the two disk caches are emptied. Decoded bitmaps in memory stay until they are evicted
     * or trimmed.
     */
    override suspend fun clearCache() {
        // 使用IO调度器执行清理操作
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            getDiskCachesStore().getMainFileCache().clearAll()
            getDiskCachesStore().getSmallImageFileCache().clearAll()
        }
    }

    override fun onTrimMemory(level: Int) {
        memoryTrimRegistry.trimMemory(level)
    }

    /**
     * Reports a prefetch outcome for the url it was created with: success echoes the url and
     * failure calls reset.
     */
    class PrefetchSubscriber(
        private val listener: StringListener?,
        private val url: String
    ) :
        BaseDataSubscriber<Void?>() {
        /**
         * Runs on UiThreadImmediateExecutorService; with a null listener the result is dropped.
         */
        override fun onNewResultImpl(dataSource: DataSource<Void?>) {
            listener?.onMessage(url)
        }

        override fun onFailureImpl(dataSource: DataSource<Void?>) {
            listener?.reset()
        }
    }

    /**
     * Allocates a bitmap with the frame's own dimensions and has the frame draw into it at full
     * size. The caller owns the result.
     */
    private fun drawToBitmap(frame: AnimatedImageFrame): Bitmap {
        val bmp = Bitmap.createBitmap(
            frame.width, frame.height, Bitmap.Config.ARGB_8888
        )
        frame.renderFrame(frame.width, frame.height, bmp)
        return bmp
    }

    /**
     * Returns null for a missing or recycled input. Otherwise it makes a new mutable copy in the
     * source's config and, when blur is set, passes that copy to BitmapUtil.blur with radius / 2
     * (radius 100 gives 50f).
     */
    private fun copyBlurredBitmap(bitmap: Bitmap?, radius: Int, blur: Boolean): Bitmap? {
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        return if (blur) {
            BitmapUtil.blur(bitmap.copy(bitmap.config, true), radius / 2f)
        } else {
            bitmap.copy(bitmap.config, true)
        }
    }

    private fun getDiskCachesStore(): ImagePipelineFactory {
        return Fresco.getImagePipelineFactory()
    }

    /**
     * BaseBitmapDataSubscriber lends the bitmap only for the duration of onNewResultImpl, so the
     * consumer receives a copy. A null or recycled bitmap is reported as onCancel.
     */
    class BitmapSubscriber(private val listener: BitmapConsumer) : BaseBitmapDataSubscriber() {
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            // The consumer is told in onFailure below.
        }

        override fun onNewResultImpl(bitmap: Bitmap?) {
            if (bitmap == null || bitmap.isRecycled) {
                listener.onCancel()
                return
            }
            val result = bitmap.copy(bitmap.config, true)
            listener.onNewResult(result)
        }

        /**
         * Forwards the data source's progress, a float from 0 to 1.
         */
        override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            super.onProgressUpdate(dataSource)
            listener.onProgress(dataSource.getProgress())
        }

        /**
         * super.onFailure runs the empty onFailureImpl and the base class's own cleanup before the
         * consumer is told.
         */
        override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            super.onFailure(dataSource)
            listener.onFailure()
        }
    }

    companion object {
        private const val TAG: String = "tag_image_service"
    }
}

/**
 * Creates a new instance on every call. The lazy property below calls it once.
 */
internal fun createImageService(): ImageService2 = ImageService()

/**
 * Kotlin's default lazy is synchronized, so a single ImageService is created on first access and
 * then shared. The JvmName gives Java callers the getter imageService().
 */
@get:JvmName("imageService")
val imageService: ImageService2 by lazy {
    createImageService()
}

/**
 * Returns the same shared instance as imageService.
 */
fun getImageService(): ImageService2 = imageService
