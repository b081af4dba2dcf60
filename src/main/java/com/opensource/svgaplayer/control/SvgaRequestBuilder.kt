/*
 * Collects a request, logger, config supplier, an optional controller to reuse and a scaled
 * priority, then buildController applies them to a controller. Each build takes a new id from a
 * counter shared by all builders. It sets the request's contextId and priority and reinitializes
 * the controller with the cache key and a lazy fetch supplier. setUri and setUriString replace any
 * request set earlier. Every setter returns the builder for chaining.
 */
package com.opensource.svgaplayer.control

import android.net.Uri
import app.graphics.Supplier2
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.datasource.DataSource
import com.opensource.svgaplayer.datasource.DataSources
import com.facebook.common.references.CloseableReference
import image.CloseableImage
import java.util.concurrent.atomic.AtomicLong

class SvgaRequestBuilder {
    private var request: SvgaRequest? = null
    private var logger: SvgaLogger? = null
    private var configSupplier: Supplier2<SVGADynamicEntity>? = null
    private var controller: SvgaDraweeController? = null
    /**
     * Holds the scale already divided by designDpi, and buildController copies it into the request
     * priority.
     */
    private var sampleScale = 0

    fun setRequest(request: SvgaRequest?): SvgaRequestBuilder {
        this.request = request
        return this
    }

    fun buildController(contextId: Int): SvgaDraweeController {
        // Reuses the controller given to setController, so the same instance can be reinitialized
        // on every build.
        val controller = this.controller ?: SvgaDraweeController()

        val requestId = generateRequestId()

        // These writes change the request object held by the builder. They are skipped when no
        // request is set.
        request?.contextId = contextId
        request?.priority = sampleScale

        // Nothing is fetched here; SVGAManager.fetchEntity runs only when the controller calls get
        // on the supplier.
        controller.reinitController(requestId, getCacheKey(), createDataSourceSupplier(controller,requestId))
        controller.setListener(logger)
        controller.onControllerEvent(null)
        controller.setLoaderSupplier(configSupplier)

        return controller
    }

    /**
     * Ids are "0", "1", "2" and so on, and they are unique across all builders in the process.
     */
    fun generateRequestId(): String = requestIdCounter.getAndIncrement().toString()

    fun getCacheKey(): SvgaMemoryCacheKey? = SvgaCacheKeyFactory.toMemoryCacheKey(request)

    fun createDataSourceSupplier(controller: SvgaDraweeController,controllerId: String): Supplier2<DataSource<CloseableReference<CloseableImage>>> {
        return request?.let {
            object :Supplier2<DataSource<CloseableReference<CloseableImage>>>{
                override fun get(): DataSource<CloseableReference<CloseableImage>> {
                    return SVGAManager.fetchEntity(controller,it,controllerId)
                }
            }
        } ?: DataSources.failedSupplier(
                NullPointerException("No svga request was specified!"),
            )
    }

    fun setConfigSupplier(configSupplier: Supplier2<SVGADynamicEntity>?): SvgaRequestBuilder {
        this.configSupplier = configSupplier
        return this
    }

    fun setLogger(logger: SvgaLogger?): SvgaRequestBuilder {
        this.logger = logger
        return this
    }

    fun setController(controller: SvgaDraweeController?): SvgaRequestBuilder {
        this.controller = controller
        return this
    }

    fun setSampleScale(scale: Int): SvgaRequestBuilder {
        // Division then truncation. If designDpi is 160, a scale of 480 gives 3 and a scale of 200
        // gives 1.
        this.sampleScale = (scale / SVGAManager.designDpi).toInt()
        return this
    }

    fun setUri(uri: Uri?): SvgaRequestBuilder {
        request = SvgaRequestFactory.fromUri(uri)
        return this
    }

    fun setUriString(uriString:String?):SvgaRequestBuilder{
        // A null or empty string gives a null Uri, which is still passed to
        // SvgaRequestFactory.fromUri and replaces the current request.
        val uri =  if(uriString.isNullOrEmpty()) null else Uri.parse(uriString)
        setUri(uri)
        return this
    }

    companion object {
        private val requestIdCounter = AtomicLong()
    }
}
