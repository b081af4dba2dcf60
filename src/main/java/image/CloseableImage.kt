package image

import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.Closeable

/**
 * The SVGA pipeline's decoded result: the parsed entity, shared through a CloseableReference by the
 * memory cache and the controllers. Closing it drops the entity.
 */
class CloseableImage(videoEntity: SVGAVideoEntity?) : Closeable {

    var videoEntity: SVGAVideoEntity? = videoEntity
        private set

    /** The memory cache's weight of this image: one ARGB frame of the entity's size. */
    fun getSizeInBytes(): Int = videoEntity?.let { (it.width * it.height * 4).toInt() } ?: 0

    override fun close() {
        videoEntity = null
    }
}
