/*
 * Bottom dialog fragment that dismisses itself when its root view is a SlideLayout that has been
 * dragged out, registering as that layout's callback while the view exists.
 */
package com.lanlatix.frame.commonui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class SlideBottomDialogFragment(val layoutId: Int) : BottomDialogFragment(layoutId), SlideLayout.SlideCallback {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            (this as? SlideLayout)?.callback = this@SlideBottomDialogFragment
        }
    }

    /**
     * Clears the callback so the layout no longer refers to this fragment once its view is torn
     * down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view as? SlideLayout)?.callback = null
    }

    override fun onSlideOut() {
        dismiss()
    }
}
