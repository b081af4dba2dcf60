/*
 * Declares what a floating debug panel implements: attaching to a context, joining a container,
 * taking layout events and creating its view.
 */
package app.debug.overlay

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.lanlatix.frame.debug.floatkit.LayoutParamsWrapper

/** Float kit debug panel. */
interface OverlayPanel {
    fun attach(context: Context?)

    fun addToContainer(container: FrameLayout?)

    fun event(view: LayoutParamsWrapper)

    fun create(context: Context?, container: FrameLayout?): View?
}
