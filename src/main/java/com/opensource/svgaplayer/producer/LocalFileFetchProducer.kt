/*
 * Opens the request's uri as a local file stream and delivers it to the consumer, reporting start
 * and outcome to the optional listener. Unlike the asset producer, it sends full progress before
 * it tries to open the file. So a failed open still comes after a progress update of 100.
 */
package com.opensource.svgaplayer.producer

import com.opensource.svgaplayer.control.SvgaRequest
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException

public class LocalFileFetchProducer : Producer<InputStream> {
    public fun getName(): String = "LocalFileFetchProducer"

    override fun close() {}

    override fun produceResults(consumer: Consumer<InputStream>, context: ProducerContext) {
        val listener: ProducerListener? = context.producerListener
        val name = getName()
        listener?.onProducerStart(context.requestId, name)

        val request: SvgaRequest = context.svgaRequest
        consumer.onProgressUpdate(100)
        try {
            // URI and File reject malformed or non-file uris with these exceptions. Wrapping them
            // as IOException sends them down the single failure path below, along with
            // FileNotFoundException from the open.
            val stream = try {
                FileInputStream(File(URI(request.uri.toString())))
            } catch (e: URISyntaxException) {
                throw IOException(e)
            } catch (e: IllegalArgumentException) {
                throw IOException(e)
            }
            listener?.onProducerFinishWithSuccess(context.requestId, name, null)
            listener?.onUltimateProducerReached(context.requestId, name, true)
            consumer.onNewResult(stream)
        } catch (e: IOException) {
            listener?.onProducerFinishWithFailure(context.requestId, name, e, null)
            listener?.onUltimateProducerReached(context.requestId, name, false)
            consumer.onFailure(e)
        }
    }
}
