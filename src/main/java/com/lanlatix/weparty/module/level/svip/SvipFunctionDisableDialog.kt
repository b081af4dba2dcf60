/*
 * Shows a centred dialog whose close button dismisses it and whose go button opens the svip web
 * page full screen through the router. The window is sized to its content over a transparent
 * background, with the screen behind it dimmed.
 */
package com.lanlatix.weparty.module.level.svip

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import app.web.WebUrls
import com.lanlatix.frame.mvvm.view.viewBindingFactory
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.DialogSvipFuntionDisableBinding

class SvipFunctionDisableDialog : BaseDialogFragment(R.layout.dialog_svip_funtion_disable) {

    private val binding by viewBindingFactory(DialogSvipFuntionDisableBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.ivClose.setDebouncedClickListener { dismiss() }
        binding.tvGo.setDebouncedClickListener {
            onCheckSvipClick()
        }
    }

    /**
     * Does nothing if the fragment has no activity, and the dialog is not dismissed after
     * navigating.
     */
    private fun onCheckSvipClick() {
        activity?.let {
            Router.build(it, "/web/full_screen")
                .putExtra("extra_url", WebUrls.svipUrl)
                .navigate()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own shape show, and dimAmount 0.7
            // darkens what lies behind the dialog.
            setBackgroundDrawable(ColorDrawable(0))
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                dimAmount = 0.7f
            }
        }
    }
}
