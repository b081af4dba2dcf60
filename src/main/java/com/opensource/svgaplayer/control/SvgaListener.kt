package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.producer.ProducerListener

/**
 * A request's listener: the producers' callbacks and the consumers' start and finish.
 */
interface SvgaListener : ProducerListener {
    fun onConsumerStart(requestId: String?, consumerName: String?)

    fun onConsumerFinish(requestId: String?, consumerName: String?)

    override fun onIntermediateResultStart(requestId: String?, producerName: String?) {
    }

    override fun onIntermediateResultEnd(requestId: String?, producerName: String?) {
    }
}
