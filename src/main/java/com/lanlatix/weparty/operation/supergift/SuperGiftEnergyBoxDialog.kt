/*
 * Shows a centered, 300dp-wide dialog with a go button and a close button, and each button runs
 * its own callback before dismissing the dialog. Both callbacks are held only in fields that
 * newInstance sets. A dialog built with the bare constructor therefore runs no callback and just
 * closes.
 */
package com.lanlatix.weparty.operation.supergift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.export.R
import com.lanlatix.weparty.operation.export.databinding.DialogSuperGiftEnergyBoxBinding

class SuperGiftEnergyBoxDialog : BaseDialogFragment(R.layout.dialog_super_gift_energy_box) {

    private var onCloseClick: (() -> Unit)? = null
    private var onGoClick: (() -> Unit)? = null

    private val binding by viewBinding(DialogSuperGiftEnergyBoxBinding::bind)

    companion object {
        // The dialog is built first, and the two lambdas are then stored on it inside apply.
        fun newInstance(onGoClick: () -> Unit, onCloseClick: () -> Unit): SuperGiftEnergyBoxDialog {
            return SuperGiftEnergyBoxDialog().apply {
                this.onGoClick = onGoClick
                this.onCloseClick = onCloseClick
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.btnGo.setOnClickListener {
            onGoClick?.invoke()
            dismiss()
        }
        binding.btnClose.setOnClickListener {
            onCloseClick?.invoke()
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // This uses the fragment's dialog window rather than the window parameter, and it does
        // nothing when there is no dialog.
        dialog?.window?.let {
            it.setLayout(ScreenUtil.dpToPx(300f), WindowManager.LayoutParams.WRAP_CONTENT)
            // The transparent background means the window adds no fill of its own behind the
            // laid-out content.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attrs = it.attributes
            attrs.gravity = Gravity.CENTER
            attrs.dimAmount = 0.7f
            it.attributes = attrs
            // The back key and outside touches cannot close the dialog, so only the two buttons
            // dismiss it.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }
}
