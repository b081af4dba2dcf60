/*
 * Lays out an SVGAVideoEntity and builds the sprites for each frame. draw sizes the content to the
 * canvas through ImageScaler. obtain builds the Sprite list for one frame from pooled instances,
 * and passing that list to recycle returns the sprites to the pool for later frames.
 */
package app.svga.render

import android.graphics.Canvas
import android.widget.ImageView

import com.opensource.svgaplayer.SVGAVideoEntity

import app.graphics.ImageScaler
import app.pool.ObjectPool

import app.svga.entity.FrameEntity

open class SvgaDrawer(
  private val videoEntity: SVGAVideoEntity
) {
  private val layout = ImageScaler()
  /**
   * The pool capacity follows the number of OooOo0O() entries, with a minimum of 1.
   */
  private val spritePool = ObjectPool<Sprite>(Math.max(1, videoEntity.OooOo0O().size))

  open fun draw(
    canvas: Canvas,
    frameIndex: Int,
    scaleType: ImageView.ScaleType
  ) {
    // Recomputes the layout from the canvas size and two OooOo0o() values on every call.
    layout.drawOnCanvas(
      canvas.width,
      canvas.height,
      videoEntity.OooOo0o().OooO0O0().toFloat(),
      videoEntity.OooOo0o().OooO00o().toFloat(),
      scaleType
    )
  }

  fun getLayout(): ImageScaler {
    return layout
  }

  fun getVideoEntity(): SVGAVideoEntity {
    return videoEntity
  }

  /**
   * Returns the given sprites to the pool for reuse.
   */
  fun recycle(sprites: List<Sprite>) {
    sprites.forEach {
      spritePool.release(it)
    }
  }

  /**
   * Builds the sprites to draw for the given frame, reusing pooled instances.
   * Layers without a name are skipped; fully transparent frames are skipped unless the name ends with ".matte".
   */
  fun obtain(frameIndex: Int): List<Sprite> {
    val sprites = ArrayList<Sprite>()
    for (layer in videoEntity.OooOo0O()) {
      var sprite: Sprite? = null
      // Out-of-range indices give no sprite: frameIndex 5 on a layer with 3 frames is skipped, as
      // is any negative index.
      if (frameIndex >= 0 && frameIndex < layer.frames.size) {
        val layerName = layer.layerName
        if (layerName != null && (layerName.endsWith(".matte") || !(layer.frames[frameIndex].alpha <= 0.0))) {
          // An empty pool yields null, so a fresh Sprite is made.
          sprite = spritePool.acquire() ?: Sprite()
          sprite.setImageKey(layer.imageKey)
          sprite.setLayerName(layer.layerName)
          sprite.setFrame(layer.frames[frameIndex])
        }
      }
      if (sprite != null) {
        sprites.add(sprite)
      }
    }
    return sprites
  }

  inner class Sprite(
    private var imageKey: String? = null,
    private var layerName: String? = null,
    private var frame: FrameEntity? = null
  ) {
    fun getFrame(): FrameEntity {
      // Throws NullPointerException while no frame has been set.
      return frame!!
    }

    fun getLayerName(): String? {
      return layerName
    }

    fun getImageKey(): String? {
      return imageKey
    }

    fun setFrame(frame: FrameEntity?) {
      this.frame = frame
    }

    fun setImageKey(imageKey: String?) {
      this.imageKey = imageKey
    }

    fun setLayerName(layerName: String?) {
      this.layerName = layerName
    }
  }
}
