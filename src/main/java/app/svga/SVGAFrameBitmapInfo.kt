/*
 * Records the key and pixel size of one frame bitmap flagged as oversized.
 */
package app.svga

data class SVGAFrameBitmapInfo(
  val key: String,
  val width: Int,
  val height: Int,
)
