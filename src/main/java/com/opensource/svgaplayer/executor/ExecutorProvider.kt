/*
 * Supplies executors that SVGAExecutors uses in place of its own thread pools.
 */
package com.opensource.svgaplayer.executor

import java.util.concurrent.Executor

public interface ExecutorProvider {
    public fun getNetworkExecutor(): Executor

    public fun getIoExecutor(): Executor

    public fun getBackgroundExecutor(): Executor
}
