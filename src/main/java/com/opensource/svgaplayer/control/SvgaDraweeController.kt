/*
 * Loads an SVGA image into a drawable target. When a holder attaches the controller,
 * submitRequest2 first checks the shared memory cache; on a miss it gets a data source from the
 * supplier and subscribes to it on the UI executor. Each result passes through
 * onNewResultInternal2. That method drops results from stale sources, builds an SVGADrawable and,
 * once the result is finished, gives the drawable to the target and reports to the SvgaLogger. The
 * current data source, the cached result reference and the drawable are shared state, and
 * releaseFetch2 closes and clears them. Detaching enqueues the controller in the shared
 * ReleaseQueue; attaching or initializing removes it again, and release() clears both the target
 * and the fetch.
 */
package com.opensource.svgaplayer.control

import app.graphics.ReleaseQueue
import app.graphics.Supplier2
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.datasource.DataSource
import com.opensource.svgaplayer.datasource.DataSubscriber
import events.ControllerEvent
import image.CloseableImage
import image.DiffItem
import log.Logger
import com.facebook.common.references.CloseableReference

class SvgaDraweeController  : ReleaseQueue.Releasable{
   private var mId: String?=null
   private var mDrawable: SVGADrawable? = null
   private var mCachedResult: CloseableReference<CloseableImage>? = null
   private var mDataSourceSupplier: Supplier2<DataSource<CloseableReference<CloseableImage>>>? = null
   private var mDrawableContainer: SvgaDrawableTarget? = null
   private var mDataSource: DataSource<CloseableReference<CloseableImage>>? = null

    /**
     * Starts true, so the first initController skips removing the controller from the queue;
     * initController sets it to false.
     */
    private var mIsReleased = true
    private var mCacheKey: SvgaMemoryCacheKey?=null
    private var mIsAttached = false
    private var mIsRequestSubmitted = false
    private var mSubscribers: Set<SvgaListener>? = null
    /**
     * Wraps the subscriber set in a BaseItemHolder on each read, or gives null when the set is
     * null or empty.
     */
    val listener: SvgaListener? get() = createSubscriberForwarder()

    private var loaderSupplier: Supplier2<SVGADynamicEntity>? = null
    private var mHasFailed = false

    companion object{

        /**
         * Shared by all controllers: onDetach2 enqueues into it, and onAttach2 and initController
         * remove from it.
         */
        val controllerRegistry=ReleaseQueue()
    }

    /**
     * A cache hit passes a null data source while mDataSource is also null, so the first branch
     * accepts it. Otherwise both the id and the data source identity must match. For example,
     * after a reinit with a new id, callbacks that still carry the old id return false.
     */
    private fun isCurrentDataSource(
        id: String?,
        dataSource: DataSource<CloseableReference<CloseableImage>>?,
    ): Boolean {
        if (dataSource == null && mDataSource == null) {
            return true
        }
        return id == mId && dataSource === mDataSource
    }



    private fun createDrawable(result: CloseableReference<CloseableImage>?): SVGADrawable? {
        // Throws IllegalStateException for an invalid reference; onNewResultInternal2 catches this
        // and routes it to onFailure.
        check(CloseableReference.isValid(result))
        val resultImage: CloseableImage = result?.get() ?: return null
        val svgaEntity:SVGAVideoEntity?= resultImage.videoEntity
        return if (svgaEntity != null) {
            // The loader supplier is queried for every drawable; a null supplier or a null entity
            // yields a drawable without dynamic content.
            val dynamicEntity=loaderSupplier?.get()
            if(dynamicEntity==null) SVGADrawable(svgaEntity) else SVGADrawable(svgaEntity, dynamicEntity)
        } else {
            null
        }
    }

    private fun buildSvgaInfo(result: CloseableReference<CloseableImage>?): DiffItem? {
        val svgaEntity=result?.get()?.videoEntity
        return if(svgaEntity!=null) {
            DiffItem(svgaEntity.width, svgaEntity.height, svgaEntity.FPS, svgaEntity.frames)
        } else {
            null
        }
    }

    /**
     * With no cache key there is nothing to look up; otherwise the lookup goes to
     * SVGAManager.memoryCache.
     */
    private fun lookupCachedResult(): CloseableReference<CloseableImage>? {
        if (mCacheKey == null) {
            return null
        }
        val closeableReference: CloseableReference<CloseableImage>?
        val cacheKey: SvgaMemoryCacheKey =mCacheKey!!

        closeableReference=SVGAManager.memoryCache.get(cacheKey)

        return closeableReference
    }

    private fun fetchDataSource(): DataSource<CloseableReference<CloseableImage>>? {
        return mDataSourceSupplier?.get()
    }

    @Synchronized
    private fun createSubscriberForwarder(): SvgaListener? {
        return if (mSubscribers!=null && !mSubscribers!!.isEmpty()) {
            BaseItemHolder(mSubscribers!!)
        } else {
            null
        }
    }

    /** Binds a new id, cache key and data source supplier, releasing the previous fetch. */
    open fun initController(
        id: String,
        cacheKey: SvgaMemoryCacheKey?,
        dataSourceSupplier: Supplier2<DataSource<CloseableReference<CloseableImage>>>
    ) {
        Logger.log("SVGADraweeController","init, id:$id, cacheKey:$cacheKey")
        // Only a controller that is still live can have been enqueued by onDetach2, so only then
        // is it taken out of the queue before reuse.
        if(!mIsReleased) {
            controllerRegistry.remove(this)
        }
        mIsReleased=false
        mIsAttached=false

        // Runs before mId is replaced, so its log line and logDebug report the previous id.
        releaseFetch2()
        mId = id
        mCacheKey = cacheKey
        mDataSourceSupplier = dataSourceSupplier
    }

    fun reinitController(
  id: String,
        cacheKey: SvgaMemoryCacheKey?,
        dataSourceSupplier: Supplier2<DataSource<CloseableReference<CloseableImage>>>
    ) {
        initController(id, cacheKey, dataSourceSupplier)
        mIsReleased=false

    }



    fun onAttach2(drawableContainer: SvgaDrawableTarget) {
        Logger.log("SVGADraweeController","onAttach(id:$mId), mIsRequestSubmitted:$mIsRequestSubmitted")
         // Undoes the enqueue done by onDetach2, since the controller is in use again.
         controllerRegistry.remove(this)
        mDrawableContainer = drawableContainer
        mIsAttached = true
        // Runs on every attach; submitRequest2 itself returns early when a request is in flight
        // and there is no cache hit.
        submitRequest2()
    }


    fun onDetach2() {
        Logger.log("SVGADraweeController","onDetach(id:" + mId + ")")
        mIsAttached = false
        controllerRegistry.enqueue(this)
    }

    fun onFailure(
        id: String?,
        dataSource: DataSource<CloseableReference<CloseableImage>>?,
        throwable: Throwable?,
        isFinished: Boolean
    ) {
        // A failure from a stale source only closes that source.
        if (!isCurrentDataSource(id, dataSource)) {
            dataSource?.close()
            return
        }
        // Failures that are not final are ignored; a final one drops the data source, marks the
        // failure and reports it to the logger.
        if (isFinished) {
            Logger.log("SVGADraweeController","(id:" + id + ")get svag failed msg = " + throwable?.message)
            mDataSource = null
            mHasFailed = true
            mListener?.logError(mId, throwable)
        }
    }

    fun onNewResultInternal2(
        id: String?,
        dataSource: DataSource<CloseableReference<CloseableImage>>?,
        image: CloseableReference<CloseableImage>?,
   progress: Int, isFinished: Boolean, wasImmediate: Boolean
    ) {
        val entity = image?.get()
        Logger.log("SVGADraweeController","onNewResultInternal(mId:$mId), id:$id, dataSource:$dataSource, entity:$entity, "+"progress:$progress, isFinished:$isFinished, wasImmediate:$wasImmediate")
        if (!isCurrentDataSource(id, dataSource)) {
            Logger.log("SVGADraweeController","ignore_old_datasource(id:$id)")
            // A stale result closes both its image reference and its source, so neither stays
            // open.
            releaseResult(image)
            dataSource?.close()
            return
        }
        var drawable: SVGADrawable?
        try {
            drawable = createDrawable(image)
        } catch (e: Exception) {
            // If building the drawable throws, the image is closed and the failure is reported
            // with the same isFinished flag.
            releaseResult(image)
            onFailure(id, dataSource, e, isFinished)
            return
        }
        // The previous result is kept so it can be closed after the swap.
        val oldResult = mCachedResult
        mCachedResult = image
        mDrawable = drawable

        try {
            // Intermediate results still update mCachedResult and mDrawable, but only a finished
            // result reaches the target and the logger.
            if (isFinished) {
                mDataSource = null
                val svgaInfo=buildSvgaInfo(image)
                mListener?.logEvent(id,svgaInfo)
                mDrawableContainer?.setSvgaDrawable(drawable)
                mListener?.logTrace(id,svgaInfo)
            }
        } finally {
            // Runs even if the target or the logger throws. The identity check stops the code from
            // closing the reference it just stored, for example when the same cached reference
            // arrives twice.
            if (oldResult != null && oldResult != image) {
                releaseResult(oldResult)
            }
        }
    }


    @Synchronized
    fun onSubmitStarted(id: String?){
    }

    /** Called to release an old drawable.  */
    fun releaseContainer2() {
        Logger.log("SVGADraweeController","releaseContainer(id:$mId)")
        mDrawableContainer?.setSvgaDrawable(null)
        mDrawableContainer = null
    }

    /** Called when the result needs to be released.  */
    protected fun releaseResult(image: CloseableReference<CloseableImage>?) {
        CloseableReference.closeSafely(image)
    }

    fun setLoaderSupplier(loaderSupplier: Supplier2<SVGADynamicEntity>?) {
        this.loaderSupplier = loaderSupplier
    }

    /**
     * Called to release a closeable data source and the cached result.
     */
    protected fun releaseFetch2() {

        Logger.log("SVGADraweeController","releaseFetch(id:$mId)");

        // Read before it is cleared, so logDebug fires only when a request had been submitted.
        val wasRequestSubmitted = mIsRequestSubmitted
        mIsRequestSubmitted = false
        mHasFailed = false
        if (mDataSource != null) {
            mDataSource!!.close()
            mDataSource = null
        }

        // Only the controller's own reference is dropped here; the target keeps its drawable until
        // releaseContainer2 clears it.
        mDrawable = null
        if (mCachedResult != null) {
            releaseResult(mCachedResult)
            mCachedResult = null
        }

        //通知 资源已经被释放
        if(wasRequestSubmitted){
        mListener?.logDebug(mId)
        }
    }

    fun setListener(listener: SvgaLogger?) {
        mListener = listener
    }

    private var mListener: SvgaLogger? = null

    /** Submits request for image. */
    fun submitRequest2() {
        Logger.log("SVGADraweeController", "submitRequest(id:$mId)")
        val cachedResult: CloseableReference<CloseableImage>? = lookupCachedResult()
        if (cachedResult != null && cachedResult.isValid()) {

            Logger.log("SVGADraweeController","get cache from memory Immediately")
            // With mDataSource null, isCurrentDataSource accepts the cached result through its
            // both-null branch. The result is delivered as progress 100, finished and immediate.
            mDataSource = null
          
            mIsRequestSubmitted = true
            //标记请求状态
            mHasFailed = false
            mListener?.logInfo(mId)
            onSubmitStarted(mId)
            onNewResultInternal2(mId, mDataSource, cachedResult, 100, true, true)
            return
        }

        // On a cache miss with a request already in flight, no second data source is fetched.
        if (mIsRequestSubmitted) {
            Logger.log("SVGADraweeController","submitRequest(id:$mId) return, for request is submitted")
            return
        }
        mListener?.logInfo(mId)
       
        mIsRequestSubmitted = true
        //标记请求状态
        mHasFailed = false
        mDataSource = fetchDataSource()

        // The id is captured at submit time, so callbacks that arrive after a reinit compare the
        // old id and count as stale. The !! throws if initController was never called.
        val id = mId!!
        // True when the source already held a result at subscribe time; false when the supplier
        // returned null.
        val wasImmediate: Boolean = mDataSource?.hasResult()?:false
        val dataSubscriber: DataSubscriber<CloseableReference<CloseableImage>> =
            object : DataSubscriber<CloseableReference<CloseableImage>> {
                override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    Unit
                }

                override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    //isFinished:true 当前的资源已经被下载
                    mIsRequestSubmitted = false
                    val isFinished = dataSource.isFinished()
                    val progress: Int = dataSource.getProgress()
                    val image: CloseableReference<CloseableImage>? =
                        dataSource.getResult()
                    // A finished source without a result counts as a failure with
                    // NullPointerException; an unfinished empty one is ignored.
                    if (image != null) {
                        onNewResultInternal2(id, dataSource, image, progress, isFinished, wasImmediate)
                    } else if (isFinished) {
                        onFailure(id, dataSource, NullPointerException(), true)
                    }
                }

                override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    mIsRequestSubmitted = false
                    onFailure(id, dataSource, dataSource.getFailureCause(), true)
                }
            }
        // Skipped when the supplier returned null. Results reach the view, so they come on the main thread.
        mDataSource?.subscribe(
            dataSubscriber,
            SVGAManager.svgaExecutors.uiExecutor
        )


    }

    @Synchronized
    fun onControllerEvent(
        event: ControllerEvent?
    ) {
    }

    override fun release() {
        Logger.log("SVGADraweeController","releaseContainer(id:$mId)");

        // The target is cleared before the fetch, so it never keeps a drawable whose result has
        // been closed.
        releaseContainer2()
        releaseFetch2()
    }

}
