/*
 * Holds the outcome of checking one SVGA animation and renders it as a plain-text report. The
 * report covers the animation's size, fps and frame count, the frame bitmap memory in megabytes,
 * and any frames judged oversized.
 */
package app.svga

import java.util.Locale

data class SVGACheckResult(
  val name: String, // 动画名字
  val width: Int, // 动画宽度
  val height: Int, // 动画高度
  val fps: Int, // fps
  val frames: Int, // 帧数
  val isFpsValid: Boolean, // fps是否合法
  val inValidFrameList: List<SVGAFrameBitmapInfo>, // 存在不合规Case的帧
  val frameBitmapRamSize: Long, // 帧内存
) {

  /**
   * Depends only on the oversized-frame list; isFpsValid is not consulted.
   */
  fun isFrameValid() = inValidFrameList.isEmpty()

  fun buildReport(): String {
    val sb = StringBuilder()
    sb.append("SVGA信息")
    sb.appendLine()
    sb.append("  name:").append(name)
    sb.appendLine()
    sb.append("  width:").append(width)
    sb.appendLine()
    sb.append("  height:").append(height)
    sb.appendLine()
    sb.append("  fps:").append(fps)
    sb.appendLine()
    sb.append("  frames:").append(frames)
    sb.appendLine()
    sb.appendLine()
    sb.appendLine()
    sb.append("内存").appendLine()
    // Converts bytes to megabytes with one decimal, using a US locale so the decimal mark is
    // always a dot; for example, 3,145,728 bytes prints as 3.0.
    val frameBitmapRamSizeTxt = String.format(Locale.US, "%.1f", frameBitmapRamSize / 1024F / 1024F)
    sb.append("  frameBitmapRamSize:")
      .append(frameBitmapRamSizeTxt)
      .append("MB")
    sb.appendLine()
    sb.appendLine()
    sb.appendLine()
    sb.append("可能存在不合规Case:")
    sb.appendLine()
    if (inValidFrameList.isEmpty()) {
      sb.append("  帧检查:通过")
      sb.appendLine()
    } else {
      sb.append(
        "  帧检查:不通过(当前动效大小是${width}x${height},检测到以下帧过大,可能存在不合规,请确认是否需要调整)"
      )
      sb.appendLine()
      // The upper bound truncates 1.5 times each side, matching the limit in SvgaChecker; a 100x75
      // animation shows 100x75 ~ 150x112.
      sb.append("  期望范围是(${width}x${height} ~ ${(width*1.5f).toInt() }x${(height * 1.5f).toInt()})")
      sb.appendLine()
      inValidFrameList.forEach {
        sb.append("     ${it.key} --- width:${it.width}, height:${it.height}")
        sb.appendLine()
      }
    }

    return sb.toString()

  }

}
