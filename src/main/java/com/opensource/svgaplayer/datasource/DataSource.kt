package com.opensource.svgaplayer.datasource

import java.util.concurrent.Executor

/**
 * The result of one SVGA request as it arrives: progress in percent, then a result or a failure.
 */
interface DataSource<T> {
    fun isClosed(): Boolean
    fun getResult(): T?
    fun hasResult(): Boolean
    fun isFinished(): Boolean
    fun hasFailed(): Boolean
    fun getFailureCause(): Throwable?
    fun getProgress(): Int

    /** Returns false when it was closed already. */
    fun close(): Boolean

    /** The subscriber hears of each change on the executor (on the calling thread when it is null). */
    fun subscribe(dataSubscriber: DataSubscriber<T>, executor: Executor?)
}
