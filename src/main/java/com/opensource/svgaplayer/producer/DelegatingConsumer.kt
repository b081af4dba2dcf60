package com.opensource.svgaplayer.producer

public abstract class DelegatingConsumer<I, O> internal constructor(
    public val consumer: Consumer<O>,
) : Consumer<I> {

    override fun onCancellation() {
        consumer.onCancellation()
    }

    override fun onProgressUpdate(progress: Int) {
        consumer.onProgressUpdate(progress)
    }

    override fun onFailure(t: Throwable) {
        consumer.onFailure(t)
    }
}
