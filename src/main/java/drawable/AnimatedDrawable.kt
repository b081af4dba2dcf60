package drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * A drawable standing for the image it wraps (the frames of an animated image): getCurrent answers that image.
 */
open class AnimatedDrawable(drawable: Drawable) : DrawableWrapper(drawable) {

    override fun getCurrent(): Drawable = drawable ?: this
}
