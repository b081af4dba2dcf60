/*
 * Bottom dialog fragment whose content can be swiped away: if its root view is a SlideLayout, the
 * fragment registers as that layout's slide callback while the view exists and dismisses itself
 * when a slide-out is reported.
 */
package com.lanlatix.weparty.commonui.widget

import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.SlideLayout
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

open class SlideBottomDialogFragment(
    @LayoutRes private val layoutId: Int,
) : BottomDialogFragment(layoutId), SlideLayout.SlideCallback {

    fun getLayoutId(): Int {
        return layoutId
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            (it as? SlideLayout)?.apply {
                callback = this@SlideBottomDialogFragment
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering here keeps the layout from calling back into a fragment whose view is
        // gone.
        super.onDestroyView()
        (view as? SlideLayout)?.apply {
            callback = null
        }
    }

    /** Sets the dialog window's height (-1: the whole screen), at full width. */
    fun setDialogAttributes(height: Int) {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    override fun onSlideOut() {
        dismiss()
    }
}
