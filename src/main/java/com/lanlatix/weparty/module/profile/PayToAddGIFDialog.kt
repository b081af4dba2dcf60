/*
 * Shows a confirm-or-cancel dialog whose two buttons run optional caller-supplied callbacks and
 * then close it. initViews wires the buttons. onStart restyles the window each time the dialog
 * starts: it is centered, dimmed and given a transparent background, and its width is capped by
 * both a fixed size and the screen width.
 */
package com.lanlatix.weparty.module.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import viewext.intToIntPx
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.FragmentEditUserinfoThemePayToAddBinding

class PayToAddGIFDialog : BaseDialogFragment(R.layout.fragment_edit_userinfo_theme_pay_to_add) {
    private val binding by viewBinding(FragmentEditUserinfoThemePayToAddBinding::bind)
    override val canceledOnTouchOutside = true
    /**
     * Set these before showing the dialog; a null callback is skipped. Touching outside cancels
     * the dialog without running either callback.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        binding.tvCancel.setOnClickListener {
            onNegative?.invoke()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val window = dialog?.window ?: return
        window.run {
            setWindowAnimations(R.style.CommonDialogAnim)
            // Width is the smaller of 270 converted by intToIntPx and 72% of the screen width. For
            // example, if that conversion gives 810 on a 1080-pixel screen, 0.72 × 1080 = 777.6
            // truncates to 777, so 777 is used.
            val heightPixels = 270.intToIntPx
            val scaleScreenWidth = (ScreenUtil.getScreenWidth() * 0.72f).toInt()
            val finalWidthPixels = heightPixels.coerceAtMost(scaleScreenWidth)
            setLayout(finalWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The attributes are edited and then assigned back, because the window applies layout
            // param changes on assignment.
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.dimAmount = 0.7f
            attributes = layoutParams
        }
    }
}
