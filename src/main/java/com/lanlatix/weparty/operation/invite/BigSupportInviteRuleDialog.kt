/*
 * Shows a rules web page inside a centered dialog. onCreate runs Router injection, initViews wires
 * the close button and puts a web fragment into the fl_content container, and onStart sizes and
 * dims the window. The listener callbacks only pass through to the interface defaults.
 */
package com.lanlatix.weparty.operation.invite

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.DialogBigSupportInviteRuleBinding
import webview.fragment.WebViewHost
import com.lanlatix.weparty.webview.WebFragmentProvider
import binder.InviteDialogListener
import app.web.WebUrls
import viewext.dp

class BigSupportInviteRuleDialog : BaseDialogFragment(R.layout.dialog_big_support_invite_rule), InviteDialogListener {
    private val binding by viewBinding(DialogBigSupportInviteRuleBinding::bind)
    private var webChannelView: WebViewHost? = null
    private var cancelOnTouchOutside: Boolean = false

    /**
     * Called from onStart, when the dialog window exists; either missing value skips setup. Width
     * is the smaller of 310dp and 82% of the screen: a 1080px screen gives 885px, against 930px
     * for 310dp at 3x density, so 885px wins.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.setWindowAnimations(com.lanlatix.weparty.R.style.CommonDialogAnim)
        window.setLayout(minOf(310f.dp, (ScreenUtil.screenWidth() * 0.82f).toInt()), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.7f
        window.attributes = lp
    }

    /**
     * The field is only set at its declaration, so touching outside does not cancel this dialog.
     */
    override val canceledOnTouchOutside get() = cancelOnTouchOutside

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        // If the provider returns no fragment, nothing loads and the container stays empty.
        webChannelView = WebFragmentProvider().getWebFragment()?.apply {
            setTransparentBgWhenPageFinish()
        }
        webChannelView?.replaceAndShow(childFragmentManager, R.id.fl_content, WebUrls.bigSupportRuleUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    // InviteDialogListener 适配
    override fun onAvatarClick(uid: Long) {
        super.onAvatarClick(uid)
    }
    override fun onInviteClick() {
        super.onInviteClick()
    }
}
