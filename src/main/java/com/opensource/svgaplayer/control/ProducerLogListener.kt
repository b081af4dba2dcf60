/*
 * Writes a debug log line under the tag "Listener" for each producer and consumer lifecycle
 * callback of an SVGA request, and has no other effect. Every callback logs the request id and the
 * producer or consumer name. The extra maps are never logged.
 */
package com.opensource.svgaplayer.control

import log.Logger

class ProducerLogListener : SvgaListener {
    override fun onProducerStart(
        requestId: String?,
        producerName: String?,
    ) {
        Logger.d(TAG, "onProducerStart requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishWithSuccess(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?,
    ) {
        Logger.d(TAG, "onProducerFinishWithSuccess requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishWithFailure(
        requestId: String?,
        producerName: String?,
        t: Throwable,
        extraMap: Map<String, String>?,
    ) {
        // Only the throwable's message is logged, not its stack trace, so a null message shows as
        // "null".
        Logger.d(TAG, "onProducerFinishWithFailure requestId = $requestId,producerName = $producerName,throwable = ${t.message}")
    }

    override fun onProducerFinishWithCancellation(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?,
    ) {
        Logger.d(TAG, "onProducerFinishWithCancellation equestId = $requestId,producerName = $producerName")
    }

    override fun onProducerEvent(
        requestId: String?,
        producerName: String?,
        eventName: String?,
    ) {
        Logger.d(TAG, "onProducerEvent requestId = $requestId,producerName = $producerName,eventName = $eventName")
    }

    override fun onUltimateProducerReached(
        requestId: String?,
        producerName: String?,
        successful: Boolean,
    ) {
        // The successful flag shows whether the last producer in the chain completed.
        Logger.d(TAG, "onUltimateProducerReached requestId = $requestId,producerName = $producerName,successful = $successful")
    }

    override fun onConsumerStart(
        requestId: String?,
        consumerName: String?,
    ) {
        // The consumer name is printed under the producerName label.
        Logger.d(TAG, "onConsumerStart equestId = $requestId,producerName = $consumerName")
    }

    override fun onConsumerFinish(
        requestId: String?,
        consumerName: String?,
    ) {
        // The label is producerName here too, although the value is the consumer name.
        Logger.d(TAG, "onConsumerFinish requestId = $requestId,producerName = $consumerName")
    }

    companion object {
        private const val TAG = "Listener"
    }
}
