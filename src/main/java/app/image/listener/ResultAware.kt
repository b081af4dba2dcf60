/*
 * Optional no-op hooks to reset state and receive a decoded image's closeable reference.
 */
package app.image.listener

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage

interface ResultAware {
    fun reset() {}
    fun addResultCallback(reference: CloseableReference<CloseableImage>) {}
}
