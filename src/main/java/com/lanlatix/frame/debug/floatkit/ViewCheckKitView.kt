package com.lanlatix.frame.debug.floatkit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanlatix.frame.debug.R

/**
 * The view-check panel of the float kit: it keeps the listeners that show the picked view. Stand-in: the picking
 * itself is not here, so no view is picked.
 */
internal class ViewCheckKitView : FloatView() {

    interface ViewCheckListener {
        fun setCheckedViews(currentCheckView: View?, checkViewList: List<View>)
    }

    private val listeners = mutableListOf<ViewCheckListener>()

    override fun onAttachContext(context: Context) {}

    override fun createView(context: Context, root: FrameLayout): View =
        LayoutInflater.from(context).inflate(R.layout.view_float_check, root, false)

    override fun onCreateView(root: FrameLayout) {}

    fun addListener(listener: ViewCheckListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewCheckListener) {
        listeners.remove(listener)
    }
}
