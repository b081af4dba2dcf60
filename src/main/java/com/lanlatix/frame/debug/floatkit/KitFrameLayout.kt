/*
 * A FrameLayout that carries the OverlayMarker type. JvmOverloads generates the one-, two- and
 * three-argument constructors that Android views use.
 */
package com.lanlatix.frame.debug.floatkit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.debug.overlay.OverlayMarker

internal class KitFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OverlayMarker
