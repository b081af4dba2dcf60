/*
 * Scales each page about its centre as it slides. The page at position 0 is full size, it shrinks
 * linearly to scale at ±1, and it stays at scale beyond that. With scale 0.8 at position -0.5, the
 * factor is 0.8 + 0.2 × 0.5 = 0.9.
 */
package transform

import android.view.View

class ScalePageTransformer(private val scale: Float) : PageTransformer() {

    override fun transformPage(view: View, position: Float) {
        val pageWidth: Int = view.width
        view.pivotY = (view.height / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        // Pages more than one page width away stay at the minimum scale.
        if (position < -1) {
            view.scaleY = scale
            view.scaleX = scale
        } else if (position <= 1) {
            if (position < 0) {
                val factor = scale + (1 - scale) * (1 + position)
                view.scaleX = factor
                view.scaleY = factor
            } else {
                val factor = scale + (1 - scale) * (1 - position)
                view.scaleX = factor
                view.scaleY = factor
            }
        } else {
            view.scaleY = scale
            view.scaleX = scale
        }
    }

    companion object
}
