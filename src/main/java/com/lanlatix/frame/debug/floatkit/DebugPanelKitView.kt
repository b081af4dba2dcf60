package com.lanlatix.frame.debug.floatkit

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** The float kit's debug panel. Stand-in: an empty frame; the kit only removes it by its tag. */
internal class DebugPanelKitView : FloatView() {
    override fun onAttachContext(context: Context) {}

    override fun createView(context: Context, root: FrameLayout): View = FrameLayout(context)

    override fun onCreateView(root: FrameLayout) {}
}
