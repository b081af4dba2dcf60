/*
 * Shows a dialog whose text line is optional, built through a Builder that copies its text and
 * listeners onto a new instance. onStart sizes the window to wrap width and 120dp height on a
 * transparent background and wires the cancel listener, onViewCreated hides the text view when no
 * text is set, and onDismiss forwards to the dismiss listener.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.LayoutProgressDialogBinding

class ProgressDialog : BaseDialogFragment(R.layout.layout_progress_dialog) {

    private val binding by viewBinding(LayoutProgressDialogBinding::bind)

    override val fgTag: String
        get() = TAG

    var onDismissListener: (() -> Unit)? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null
    var text: CharSequence? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(120f))
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attrs = attributes
            attributes = attrs
        }
        // Back press cancels the dialog and fires onCancelListener, but touches outside the window
        // do not; this runs on every start, so a listener assigned later takes effect on the next
        // start.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnCancelListener(onCancelListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null and empty text both take this branch, so the text view is removed from layout
        // rather than shown blank.
        if (text?.isNotEmpty() != true) {
            binding.text.visibility = View.GONE
        } else {
            binding.text.visibility = View.VISIBLE
            binding.text.text = text
        }
    }

    class Builder {

        private var text: CharSequence? = null
        private var onDismissListener: (() -> Unit)? = null
        private var onCancelListener: DialogInterface.OnCancelListener? = null

        fun setText(text: CharSequence): Builder {
            this.text = text
            return this
        }

        fun build(): ProgressDialog {
            return ProgressDialog().apply {
                // The builder's values are copied onto the new dialog's own fields, so later
                // builder calls do not change it.
                this.text = this@Builder.text
                this.onDismissListener = this@Builder.onDismissListener
                this.onCancelListener = this@Builder.onCancelListener
            }
        }
    }

    companion object {
        const val TAG = "ProgressDialog"
    }
}
