package com.opensource.svgaplayer.producer

public abstract class DelegatingConsumer<I, O> internal constructor(
    public val imp: Consumer<O>,
) : Consumer<I> {

    override fun onCancellation() {
        imp.onCancellation()
    }

    override fun onProgressUpdate(progress: Int) {
        imp.onProgressUpdate(progress)
    }

    override fun onFailure(t: Throwable) {
        imp.onFailure(t)
    }
}
