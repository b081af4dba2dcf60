/*
 * Opens the request's uri as an Android asset stream and hands it to the consumer, reporting
 * start, success or failure to the optional listener. The asset name comes from toAssetPath. Any
 * exception raised while building that name or opening the asset goes to onFailure.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaRequest
import java.io.InputStream

public class AssetFetchProducer : Producer<InputStream> {

    // asset name is the uri path without its leading slash
    public fun toAssetPath(request: SvgaRequest): String {
        val uri = request.uri
        // A uri path of /anim/a.svga gives anim/a.svga. A null or empty path throws here, and the
        // catch in produceResults turns that into a failure.
        return uri.path!!.substring(1)
    }

    public fun getName(): String = "AssetFetcherProducer"

    override fun close() {}

    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener: ProducerListener? = context.producerListener
        val name = getName()
        listener?.onProducerStart(context.requestId, name)

        val request: SvgaRequest = context.svgaRequest
        try {
            val stream = SVGAManager.sContext.assets.open(toAssetPath(request))
            listener?.onProducerFinishWithSuccess(context.requestId, name, null)
            listener?.onUltimateProducerReached(context.requestId, name, true)
            // give full progress to consumer
            consumer.onProgressUpdate(100)
            consumer.onNewResult(stream)
        } catch (e: Exception) {
            listener?.onProducerFinishWithFailure(context.requestId, name, e, null)
            listener?.onUltimateProducerReached(context.requestId, name, false)
            consumer.onFailure(e)
        }
    }
}
