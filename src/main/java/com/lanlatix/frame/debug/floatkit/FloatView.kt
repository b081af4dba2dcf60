package com.lanlatix.frame.debug.floatkit

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout

/**
 * A float kit view: its content sits in a [KitFrameLayout] laid over the activity's content, placed by the
 * layout params the subclass configures. The [KitViewManager] creates and destroys it.
 */
abstract class FloatView {
    private var activity: Activity? = null
    private var root: FrameLayout? = null
    private var content: View? = null
    private val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    abstract fun onAttachContext(context: Context)

    abstract fun createView(context: Context, root: FrameLayout): View

    abstract fun onCreateView(root: FrameLayout)

    open fun configureLayoutParams(layoutParams: LayoutParamsWrapper) {}

    open fun isMovable(): Boolean = true

    open fun isSticky(): Boolean = false

    open fun onDestroy() {}

    open fun resetLayoutParams() {}

    open fun invokeDismissCallback() {}

    /** Builds the view on [activity] and lays it over the activity's content. */
    internal fun performCreate(activity: Activity) {
        this.activity = activity
        onAttachContext(activity)
        val root = KitFrameLayout(activity)
        this.root = root
        content = createView(activity, root).also { root.addView(it) }
        onCreateView(root)
        configureLayoutParams(LayoutParamsWrapper(params))
        activity.findViewById<FrameLayout>(android.R.id.content)?.addView(root, params)
    }

    internal fun performDestroy() {
        (root?.parent as? FrameLayout)?.removeView(root)
        onDestroy()
        root = null
        activity = null
    }

    internal fun rootView(): View? = root

    fun contentView(): View? = content

    /** Puts [view] into the kit's own frame, once. */
    fun addContentView(view: View) {
        if (view.parent == null) root?.addView(view)
    }

    fun findViewById(id: Int): View? = content?.findViewById(id)

    fun postDelayed(action: () -> Unit, delayMillis: Long) {
        root?.postDelayed({ action() }, delayMillis)
    }

    fun layoutParams(): FrameLayout.LayoutParams = params

    fun updateLayout() {
        root?.layoutParams = params
    }

    fun currentActivity(): Activity? = activity

    fun kitResources(): Resources? = activity?.resources
}
