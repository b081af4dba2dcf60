/*
 * Aggregates round-trip time samples into a "net_quality" event. Each sample updates a running
 * count, sum, minimum and maximum. On the sixth sample, or on an explicit report, the event
 * carries min, max, average and a separate event counter, and the totals are then cleared. Every
 * state change is wrapped in a task handed to postTask rather than applied directly.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatEvent

class NetQualityStatEvent(override val action: EventValue) : StatEvent("net_quality") {

    var sampleCount = 0
    var totalTime = 0L
    var maxValue = 0L
    /**
     * Starting at Long.MAX_VALUE makes the first sample always become the minimum.
     */
    var minValue = Long.MAX_VALUE
    var eventCount = 0

    val minTime = EventParam("min_time")
    val maxTime = EventParam("max_time")
    val avgTime = EventParam("avg_time")
    val count = EventParam("count")

    companion object {

    }

    override fun report() {
        this.postTask({this.doFlush()})
    }

    fun incrementCount() {
        this.postTask({this.doIncrement()})
    }

    fun recordSample(value: Long) {
        this.postTask({this.doRecord(value)})
    }

    private fun postReset() {
        this.postTask({this.doReset()})
    }

    private fun doRecord(value: Long) {
        this.sampleCount += 1
        this.totalTime += value
        if (value > this.maxValue) {
            this.maxValue = value
        }
        if (value < this.minValue) {
            this.minValue = value
        }

        // Report once six samples have been collected
        if (this.sampleCount >= 6) {
            // This calls the overridden report, so the flush is posted as a task rather than run
            // inline.
            this.report()
        }
    }

    private fun doIncrement() {
        this.eventCount += 1
    }

    private fun doReset() {
        this.sampleCount = 0
        this.totalTime = 0
        this.maxValue = 0
        this.minValue = Long.MAX_VALUE
        this.eventCount = 0
    }

    private fun doFlush() {
        // Nothing is sent without samples, so the average never divides by zero, and counts from
        // incrementCount are kept until a sample arrives.
        if (this.sampleCount <= 0) {
            return
        }
        this.minTime.setAndChain(this.minValue)
        this.maxTime.setAndChain(this.maxValue)
        // This is integer division, so samples 10, 20 and 25 give 55 / 3 = 18.
        this.avgTime.setAndChain(this.totalTime / this.sampleCount)
        this.count.setAndChain(this.eventCount)
        // The base report is used here because this.report would only post another flush.
        super.report()

        // The reset is posted as its own task after the send.
        this.postReset()
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        RTT("rtt", "rtt")
    }
}
