/*
 * Shows a 300 dp wide, centered, dimmed prompt with a go button and a close button. Each button
 * runs its caller's callback, if one is set, and then dismisses the dialog. Callers build it
 * through newInstance, which stores both callbacks before the views are bound. initViews wires the
 * clicks, and resetWindowAttributes sizes and styles the window.
 */
package com.lanlatix.weparty.module.operation.supergift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import databinding.OperationDialogSuperGiftEnergyBoxBinding

/**
 * 超级礼物能量箱提示弹窗
 */
class SuperGiftEnergyBoxDialog : BaseDialogFragment(R.layout.operation_dialog_super_gift_energy_box) {
    /**
     * The callbacks live only in these fields, and the click handlers use safe calls, so a null
     * callback just dismisses.
     */
    private var onCloseClick: (() -> Unit)? = null
    private var onGoClick: (() -> Unit)? = null

    private val binding by viewBinding(OperationDialogSuperGiftEnergyBoxBinding::bind)

    companion object {
        fun newInstance(
            onGoClick: () -> Unit,
            onCloseClick: () -> Unit
        ): SuperGiftEnergyBoxDialog {
            val dialog = SuperGiftEnergyBoxDialog()
            dialog.onGoClick = onGoClick
            dialog.onCloseClick = onCloseClick
            return dialog
        }
    }

    override fun initViews() {
        super.initViews()

        binding.goBtn.setOnClickListener {
            onGoClick?.invoke()
            // The callback runs before dismiss, while the fragment is still attached.
            dismiss()
        }

        binding.closeIv.setOnClickListener {
            onCloseClick?.invoke()
            dismiss()
        }
    }

    // 居中显示、透明背景、不可取消
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // If the dialog or its window is not available yet, this returns early and only the base
        // attributes apply.
        val currentDialog = dialog ?: return
        val dialogWindow = currentDialog.window ?: return
        dialogWindow.apply {
            // The width is 300 dp converted to pixels, and the height follows the content.
            setLayout(ScreenUtil.dpToPx(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.7f
            // Assigning the attributes back is what applies the changed gravity and the 0.7 dim to
            // the window.
            attributes = layoutParams
        }
        // The back button and taps outside cannot close it, so the user leaves through the two
        // buttons.
        currentDialog.setCancelable(false)
        currentDialog.setCanceledOnTouchOutside(false)
    }
}
