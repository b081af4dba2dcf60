/*
 * Shows a static rules dialog whose only behavior is a close button. Its window is centered and
 * sized to 310 by 404 dp, with a transparent background, and the content behind it is dimmed to
 * 0.7.
 */
package com.lanlatix.weparty.game.rocket.dialog

import viewext.DimenUtil
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.game.R
import databinding.DialogRocketRuleBinding

class RocketRuleDialog : BaseDialogFragment(R.layout.dialog_rocket_rule) {
    private val binding by viewBinding(DialogRocketRuleBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // setLayout takes pixels, hence the dp conversion; this dialog is 50 dp taller than the
        // record dialog at the same width.
        window.setLayout(DimenUtil.dpToPx(310f), DimenUtil.dpToPx(404f))
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.7f
        window.attributes = params
    }
}
