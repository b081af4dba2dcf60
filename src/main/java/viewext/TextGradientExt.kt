package viewext

import android.widget.TextView

/** TextGradientUtil.applyGradient on this text. */
fun TextView.setTextGradient(colors: List<Int>, positions: List<Float>) =
    TextGradientUtil.applyGradient(this, colors, positions)
