/*
 * Receives what a producer reports: progress, a result, a failure or a cancellation.
 */
package com.opensource.svgaplayer.producer

public interface Consumer<in T> {
    public fun onCancellation()

    public fun onNewResult(value: T)

    public fun onProgressUpdate(progress: Int)

    public fun onFailure(t: Throwable)
}
