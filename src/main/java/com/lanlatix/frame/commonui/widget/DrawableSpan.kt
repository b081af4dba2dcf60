package com.lanlatix.frame.commonui.widget

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** Draws a drawable (with its bounds already set) in place of the text it spans. */
class DrawableSpan(drawable: Drawable) : ImageSpan(drawable)
