/*
 * Estimates a bitmap's pixel memory in bytes from its width, height and config. A null or recycled
 * bitmap counts as 0.
 */
package app.graphics

import android.graphics.Bitmap

object BitmapSize {
    @JvmStatic
    fun sizeOf(bitmap: Bitmap?): Long {
        if (bitmap != null && !bitmap.isRecycled) {
            val bytesPerPixel: Int
            when (bitmap.getConfig()) {
                Bitmap.Config.RGB_565 -> bytesPerPixel = 2
                else -> bytesPerPixel = 4
            }
            // For example, a 100x50 RGB_565 bitmap gives 100*50*2 = 10000. A null config falls
            // into the else branch and counts 4 bytes per pixel.
            return bitmap.getWidth().toLong() * bitmap.getHeight() * bytesPerPixel
        }
        return 0
    }
}
