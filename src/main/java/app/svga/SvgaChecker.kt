/*
 * Builds an SVGACheckResult from a decoded SVGA entity. It reads the entity's size, fps, frame
 * count and name, flags frame bitmaps larger than 1.5 times the animation size, and sums the
 * bitmaps' byte sizes.
 */
package app.svga

import android.graphics.Bitmap

import com.opensource.svgaplayer.SVGAVideoEntity

import app.graphics.BitmapSize

object SvgaChecker {

  fun toCheckResult(entity: SVGAVideoEntity): SVGACheckResult {
    // toInt truncates fractional dimensions, so 100.9 becomes 100.
    val width = entity.OooOo0o().OooO0O0().toInt()
    val height = entity.OooOo0o().OooO00o().toInt()
    val fpsValid = isFpsValid(entity.OooOOOO())
    val invalidFrames = collectInvalidFrames(width, height, entity.OooOOo0())
    var ramSize = 0L
    entity.OooOOo0().values.forEach {
      ramSize += BitmapSize.sizeOf(it)
    }
    return SVGACheckResult(
      name = entity.OooOOoo(),
      width = width,
      height = height,
      fps = entity.OooOOOO(),
      frames = entity.OooOOOo(),
      isFpsValid = fpsValid,
      inValidFrameList = invalidFrames,
      frameBitmapRamSize = ramSize,
    )
  }

  fun isFpsValid(fps: Int): Boolean {
    // 30 passes; 31 or more fails.
    return fps <= 30
  }

  fun collectInvalidFrames(
    width: Int,
    height: Int,
    frameBitmaps: Map<String, Bitmap>
  ): List<SVGAFrameBitmapInfo> {
    val invalidFrames = mutableListOf<SVGAFrameBitmapInfo>()
    frameBitmaps.entries.forEach {
      // Either side alone exceeding its truncated limit flags the frame; for a 100x75 animation, a
      // 151x50 bitmap is flagged but a 150x112 one is not.
      if (it.value.width > (width * 1.5F).toInt() ||
        it.value.height > (height * 1.5F).toInt()
      ) {
        invalidFrames.add(
          SVGAFrameBitmapInfo(
            key = it.key,
            width = it.value.width,
            height = it.value.height
          )
        )
      }
    }
    return invalidFrames
  }

}
