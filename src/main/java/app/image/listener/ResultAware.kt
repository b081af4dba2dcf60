package app.image.listener

import callback.ResultCallback
import result.ImageResult

/**
 * Both members default to no-ops, so implementers override only what they need.
 */
interface ResultAware {
    fun reset() {}
    fun addResultCallback(reference: ResultCallback<ImageResult>) {}
}
