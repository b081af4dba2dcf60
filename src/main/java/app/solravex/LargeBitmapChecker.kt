/*
 * Decides whether a decoded image counts as large by comparing its byte size and pixel dimensions
 * with limits from LargeBitmapConfig. shouldTreatAsLarge first drops small bitmaps, then picks a
 * rule from the value of request.OooOo(). exceedsView compares dimensions against the view size
 * times a scale.
 */
package app.solravex

import com.lanlatix.frame.apm.plugins.largebitmap.LargeBitmapStat
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.image.CloseableImage
import imageformat.ImageKind

fun formatKb(bytes: Long): String {
    // Integer division truncates, so 1500 bytes gives "1kb".
    return (bytes / 1024).toString() + "kb"
}

// Compares the resize size when both resize dimensions are set, otherwise the bitmap size.
fun exceedsView(stat: LargeBitmapStat, scale: Float): Boolean {
    if (stat.resizeWidth > 0 && stat.resizeHeight > 0) {
        // With a 100x50 view and scale 4, the resize must exceed both 400 and 200.
        return (stat.resizeWidth.toFloat() > stat.viewWidth * scale
                && stat.resizeHeight.toFloat() > stat.viewHeight * scale)
    }
    return (stat.bitmapWidth.toFloat() > stat.viewWidth * scale
            && stat.bitmapHeight.toFloat() > stat.viewHeight * scale)
}

fun shouldTreatAsLarge(
    request: ImageRequest,
    image: CloseableImage,
    config: LargeBitmapConfig,
    stat: LargeBitmapStat
): Boolean {
    // Skips only when both sides are below the minimums; a 100x300 bitmap with 200x200 minimums is
    // still checked.
    val skipping = stat.bitmapWidth < config.minWidth && stat.bitmapHeight < config.minHeight
    if (skipping) {
        return false
    }

    return when (request.OooOo()) {
        0 -> {
            val sizeLimit = when (image.format()) {
                ImageKind.MULTI_FRAME -> config.fallbackSizeLimit
                ImageKind.ANIMATED -> config.fallbackSizeLimit
                else -> config.sizeLimit
            }
            // Either an oversized byte count or an oversized dimension is enough.
            image.byteSize() > sizeLimit || exceedsView(stat, config.scale)
        }
        // Here both conditions must hold, and the scale is fixed at 2.
        3 -> image.byteSize() > config.sizeLimit && exceedsView(stat, 2.0f)
        else -> exceedsView(stat, config.scale)
    }
}
