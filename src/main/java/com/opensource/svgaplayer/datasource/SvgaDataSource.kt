/*
 * Guards its state with its own lock but calls subscribers outside it, each on its given executor
 * or on the calling thread. setResult, setFailure and setProgress all go through update. update
 * changes state only while the source is open and notifies only when something really changed.
 * Once finished, neither the result nor the failure can change again.
 */
package com.opensource.svgaplayer.datasource

import java.util.concurrent.Executor

/**
 * A data source whose state the pipeline sets: a new result or a failure finishes it, closing it cancels it.
 * Subscribers that come after it finished hear of its state at once.
 */
open class SvgaDataSource<T> : DataSource<T> {

    private var result: T? = null
    private var failure: Throwable? = null
    private var progress = 0
    private var finished = false
    private var closed = false
    private val subscribers = ArrayList<Pair<DataSubscriber<T>, Executor?>>()

    @Synchronized override fun isClosed() = closed
    @Synchronized override fun getResult() = result
    @Synchronized override fun hasResult() = result != null
    @Synchronized override fun isFinished() = finished
    @Synchronized override fun hasFailed() = failure != null
    @Synchronized override fun getFailureCause() = failure
    @Synchronized override fun getProgress() = progress

    fun setResult(value: T): Boolean = update { if (!finished) { result = value; progress = 100; finished = true; true } else false }

    fun setFailure(t: Throwable): Boolean = update { if (!finished) { failure = t; finished = true; true } else false }

    /**
     * Progress only rises: with progress at 40, setProgress(30) returns false and notifies no one.
     */
    fun setProgress(value: Int): Boolean = update { if (!finished && value > progress) { progress = value; true } else false }

    override fun close(): Boolean {
        val wasFinished: Boolean
        synchronized(this) {
            // A second close returns false and notifies no one.
            if (closed) return false
            closed = true
            wasFinished = finished
            // The result is dropped on close, so getResult returns null afterwards, even for a
            // source that had finished.
            result = null
        }
        // Only an unfinished source tells its subscribers, and they get onCancellation; closing a
        // finished source is silent.
        if (!wasFinished) notifySubscribers()
        synchronized(this) { subscribers.clear() }
        return true
    }

    override fun subscribe(dataSubscriber: DataSubscriber<T>, executor: Executor?) {
        val notifyNow: Boolean
        synchronized(this) {
            if (closed) return
            subscribers.add(dataSubscriber to executor)
            // A new subscriber hears the current state at once if the source has finished or has
            // reported any progress.
            notifyNow = finished || progress > 0
        }
        if (notifyNow) notify(dataSubscriber, executor)
    }

    private fun update(change: () -> Boolean): Boolean {
        val changed = synchronized(this) { !closed && change() }
        if (changed) notifySubscribers()
        return changed
    }

    private fun notifySubscribers() {
        // The list is copied under the lock so that the callbacks run without holding it.
        val all = synchronized(this) { subscribers.toList() }
        for ((subscriber, executor) in all) notify(subscriber, executor)
    }

    private fun notify(subscriber: DataSubscriber<T>, executor: Executor?) {
        val call = Runnable {
            // The state is read when the callback runs, not when it was queued. A progress update
            // with neither a result nor a failure also lands in onNewResult.
            when {
                isClosed() && !isFinished() -> subscriber.onCancellation(this)
                hasFailed() -> subscriber.onFailure(this)
                else -> subscriber.onNewResult(this)
            }
        }
        if (executor != null) executor.execute(call) else call.run()
    }
}
