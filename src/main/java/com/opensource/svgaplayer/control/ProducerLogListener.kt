package com.opensource.svgaplayer.control

import log.Logger as Logger2

/**
 * Writes every producer and consumer callback to the debug log under the tag "Listener" and does
 * nothing else.
 */
class ProducerLogListener : SvgaListener {
    override fun onProducerStart(
        requestId: String?,
        producerName: String?,
    ) {
        Logger2.d(TAG, "onProducerStart requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishWithSuccess(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?,
    ) {
        Logger2.d(TAG, "onProducerFinishWithSuccess requestId = $requestId,producerName = $producerName")
    }

    override fun onProducerFinishWithFailure(
        requestId: String?,
        producerName: String?,
        t: Throwable,
        extraMap: Map<String, String>?,
    ) {
        // Only the throwable's message is logged, not its stack trace.
        Logger2.d(TAG, "onProducerFinishWithFailure requestId = $requestId,producerName = $producerName,throwable = ${t.message}")
    }

    override fun onProducerFinishWithCancellation(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?,
    ) {
        Logger2.d(TAG, "onProducerFinishWithCancellation equestId = $requestId,producerName = $producerName")
    }

    override fun onProducerEvent(
        requestId: String?,
        producerName: String?,
        eventName: String?,
    ) {
        Logger2.d(TAG, "onProducerEvent requestId = $requestId,producerName = $producerName,eventName = $eventName")
    }

    override fun onUltimateProducerReached(
        requestId: String?,
        producerName: String?,
        successful: Boolean,
    ) {
        Logger2.d(TAG, "onUltimateProducerReached requestId = $requestId,producerName = $producerName,successful = $successful")
    }

    override fun onConsumerStart(
        requestId: String?,
        consumerName: String?,
    ) {
        // The consumer name is printed under the label producerName.
        Logger2.d(TAG, "onConsumerStart equestId = $requestId,producerName = $consumerName")
    }

    override fun onConsumerFinish(
        requestId: String?,
        consumerName: String?,
    ) {
        // Same label as in onConsumerStart.
        Logger2.d(TAG, "onConsumerFinish requestId = $requestId,producerName = $consumerName")
    }

    companion object {
        private const val TAG = "Listener"
    }
}
