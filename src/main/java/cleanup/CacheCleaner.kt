package cleanup

import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Cleans the cache the settings' clear-cache empties besides the app's cache folder and the picked images: the image
 * pipeline's memory and disk caches.
 */
object CacheCleaner {
    fun clean() {
        Fresco.getImagePipeline().clearCaches()
    }
}
