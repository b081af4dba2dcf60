package viewext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.lanlatix.frame.util.ScreenUtil

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Shows the view when visible is true, else removes it from the layout (GONE). */
fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

fun View.visible() = show()

fun View.showView() = show()

fun View.hideView() = hide()

fun View.gone() = hide()

/** Hides the view but keeps its space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible(visible: Boolean) = show(visible)

/** The Activity the context belongs to, through its wrappers, or null. */
fun Context.findActivity(): Activity? {
    var ctx: Context? = this
    while (ctx != null) {
        if (ctx is Activity) return ctx
        ctx = (ctx as? ContextWrapper)?.baseContext
    }
    return null
}

/** The Activity the view is shown in, or null. */
fun View.findActivity(): Activity? = context.findActivity()

fun View.getActivity(): Activity? = findActivity()

/** This many dp in pixels. */
val Int.dp: Int
    get() = ScreenUtil.dpToPx(this.toFloat())

val Float.dp: Int
    get() = ScreenUtil.dpToPx(this)

fun Int.intToIntPx(): Int = ScreenUtil.dpToPx(this.toFloat())

val Int.intToIntPx: Int
    get() = intToIntPx()
