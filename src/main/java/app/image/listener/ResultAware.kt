package app.image.listener

import com.facebook.common.references.CloseableReference as ResultCallback
import com.facebook.imagepipeline.image.CloseableImage as ImageResult

/**
 * Both members default to no-ops, so implementers override only what they need.
 */
interface ResultAware {
    fun reset() {}
    fun addResultCallback(reference: ResultCallback<ImageResult>) {}
}
