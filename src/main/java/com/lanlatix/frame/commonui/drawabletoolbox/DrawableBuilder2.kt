/*
 * Collects up to three optional drawables and turns them into one StateListDrawable whose entries
 * follow button states.
 */
package com.lanlatix.frame.commonui.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/** Builds a state list drawable from one drawable per button state (GameButton's background). */
class DrawableBuilder2 {

    private var normal: Drawable? = null
    private var pressed: Drawable? = null
    private var disabled: Drawable? = null

    fun normal(drawable: Drawable?) = apply { normal = drawable }

    fun pressed(drawable: Drawable?) = apply { pressed = drawable }

    fun disabled(drawable: Drawable?) = apply { disabled = drawable }

    /**
     * Entries are checked in insertion order, so disabled beats pressed and the empty catch-all
     * goes last. With normal null, an unmatched state draws nothing.
     */
    fun build(): StateListDrawable = StateListDrawable().apply {
        disabled?.let { addState(intArrayOf(-android.R.attr.state_enabled), it) }
        pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        normal?.let { addState(intArrayOf(), it) }
    }
}
