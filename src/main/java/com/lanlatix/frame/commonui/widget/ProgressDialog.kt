/*
 * Shows a cancelable progress dialog fragment with an optional message line, sized in onStart to
 * wrap its content horizontally and to be 120dp tall over a transparent background. Builder copies
 * its text and listeners into a new instance before it is shown. The text is read only in
 * onViewCreated, so it must be set before the view is created, and the cancel listener is attached
 * to the dialog again on every onStart.
 */
package com.lanlatix.frame.commonui.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.databinding.LayoutProgressDialogBinding
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil

class ProgressDialog : BaseDialogFragment(R.layout.layout_progress_dialog) {

    companion object {
        const val TAG = "ProgressDialog"
    }

    override val fgTag: String = TAG

    private val binding: LayoutProgressDialogBinding by viewBinding(LayoutProgressDialogBinding::bind)

    var onDismissListener: (() -> Unit)? = null
    var onCancelListener: DialogInterface.OnCancelListener? = null

    /**
     * The optional callback runs only after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty text hides the message view entirely, so no blank line takes up space in
        // the dialog.
        if (text.isNullOrEmpty()) {
            binding.message.visibility = View.GONE
        } else {
            binding.message.visibility = View.VISIBLE
            binding.message.text = text
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(120f))
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes
        }
        dialog?.setCancelable(true) //返回键是否可以取消Dialog
        dialog?.setCanceledOnTouchOutside(false) //触碰屏幕是否可以取消Dialog
        // This is reapplied on each start, and a null listener clears any listener set earlier.
        dialog?.setOnCancelListener(onCancelListener)
    }

    var text: CharSequence? = null

    class Builder {
        @JvmField
        var text: CharSequence? = null

        @JvmField
        var onDismissListener: (() -> Unit)? = null

        @JvmField
        var onCancelListener: DialogInterface.OnCancelListener? = null

        fun setText(text: CharSequence): Builder {
            this.text = text
            return this
        }

        /**
         * Only text has a fluent setter, and the listeners are set through the public fields; each
         * call returns a new dialog, so one builder can produce several.
         */
        fun build(): ProgressDialog {
            return ProgressDialog().apply {
                this.text = this@Builder.text
                this.onDismissListener = this@Builder.onDismissListener
                this.onCancelListener = this@Builder.onCancelListener
            }
        }
    }

}
