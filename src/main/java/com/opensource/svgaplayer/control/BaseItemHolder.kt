/*
 * Lets several listeners watch one SVGA request through a single SvgaListener. The list is a
 * CopyOnWriteArrayList, so addListener may run while a callback is being dispatched. Each forEach
 * walks the snapshot taken when it began, so a listener added during a dispatch hears only later
 * callbacks.
 */
package com.opensource.svgaplayer.control

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each callback on to every listener added, in the order they were added.
 */
class BaseItemHolder(listeners: Collection<SvgaListener> = emptyList()) : SvgaListener {
    /**
     * The starting collection is copied, so later changes to that collection are not seen here.
     */
    private val listeners = CopyOnWriteArrayList(listeners)

    /**
     * Duplicates are kept, so a listener added twice hears each callback twice.
     */
    fun addListener(listener: SvgaListener) {
        listeners.add(listener)
    }

    override fun onProducerStart(requestId: String?, producerName: String?) =
        listeners.forEach { it.onProducerStart(requestId, producerName) }

    override fun onProducerFinishWithSuccess(requestId: String?, producerName: String?, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishWithSuccess(requestId, producerName, extraMap) }

    /**
     * A listener that throws ends the loop, so the listeners after it miss that callback.
     */
    override fun onProducerFinishWithFailure(requestId: String?, producerName: String?, t: Throwable, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishWithFailure(requestId, producerName, t, extraMap) }

    override fun onProducerFinishWithCancellation(requestId: String?, producerName: String?, extraMap: Map<String, String>?) =
        listeners.forEach { it.onProducerFinishWithCancellation(requestId, producerName, extraMap) }

    override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) =
        listeners.forEach { it.onProducerEvent(requestId, producerName, eventName) }

    override fun onUltimateProducerReached(requestId: String?, producerName: String?, successful: Boolean) =
        listeners.forEach { it.onUltimateProducerReached(requestId, producerName, successful) }

    override fun onIntermediateResultStart(requestId: String?, producerName: String?) =
        listeners.forEach { it.onIntermediateResultStart(requestId, producerName) }

    override fun onIntermediateResultEnd(requestId: String?, producerName: String?) =
        listeners.forEach { it.onIntermediateResultEnd(requestId, producerName) }

    override fun onConsumerStart(requestId: String?, consumerName: String?) =
        listeners.forEach { it.onConsumerStart(requestId, consumerName) }

    override fun onConsumerFinish(requestId: String?, consumerName: String?) =
        listeners.forEach { it.onConsumerFinish(requestId, consumerName) }
}
