package com.opensource.svgaplayer.producer

/**
 * The producers here call onProducerStart first. They then call one onProducerFinish callback and
 * then onUltimateProducerReached with the matching successful flag. RemoteFetchProducer also
 * reports onProducerEvent when its fetch starts. Every id and name may be null, so implementations
 * must tolerate that.
 */
public interface ProducerListener {
    /**
     * Called when a producer with the given name and ID is starting.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer running
     */
    public fun onProducerStart(requestId: String?, producerName: String?)

    /**
     * Called when a producer finishes successfully.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer running
     * @param extraMap extra key-value pairs related to this producer, or null
     */
    public fun onProducerFinishWithSuccess(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?
    )

    /**
     * Called if a producer fails.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer running
     * @param t cause of failure
     * @param extraMap extra key-value pairs related to this producer, or null
     */
    public fun onProducerFinishWithFailure(
        requestId: String?,
        producerName: String?,
        t: Throwable,
        extraMap: Map<String, String>?
    )

    /**
     * Called if a producer is cancelled before it finishes.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer running
     * @param extraMap extra key-value pairs related to this producer, or null
     */
    public fun onProducerFinishWithCancellation(
        requestId: String?,
        producerName: String?,
        extraMap: Map<String, String>?
    )

    /**
     * Reports an event while a producer is running.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer running
     * @param eventName name of the event
     */
    public fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?)

    /**
     * Called when a producer has finished its work.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer completing
     * @param successful true if the producer completed successfully
     */
    public fun onUltimateProducerReached(
        requestId: String?,
        producerName: String?,
        successful: Boolean
    )

    /**
     * Reports that an intermediate result will be sent to the consumer.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer producing the intermediate result
     */
    public fun onIntermediateResultStart(requestId: String?, producerName: String?)

    /**
     * Reports that an intermediate result has finished being sent to the consumer.
     *
     * @param requestId ID of the request
     * @param producerName name of the producer producing the intermediate result
     */
    public fun onIntermediateResultEnd(requestId: String?, producerName: String?)
}
