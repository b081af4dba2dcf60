/*
 * Previews a medal reward, preferring dynamicUrl and falling back to resourceUrl when dynamicUrl
 * is null or empty. The file extension picks the view: png, jpg and jpeg load into ivImg, and
 * svga, mp4 and webp play in ivEffect. Any other URL, or no URL at all, dismisses the dialog. The
 * window is full-size, transparent and dimmed at 0.7, with back blocked.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.databinding.DialogPreviewMedalBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class MedalPreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_medal, "MedalReviewFragment") {

    private val binding: DialogPreviewMedalBinding by viewBinding(DialogPreviewMedalBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        playRingReview()
    }

    private fun playRingReview() {
        // For example, dynamicUrl "" with resourceUrl "m.png" gives "m.png". A null resourceUrl in
        // that case gives null.
        val url = dynamicUrl.takeIf { !it.isNullOrEmpty() } ?: resourceUrl
        if (url == null) {
            dismiss()
            return
        }
        // endsWith is case-sensitive, so "M.PNG" matches no branch and reaches the dismiss branch.
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            binding.effectView.setGone()
            binding.ivImg.setVisible()
            binding.ivImg.setImageUrl(url)
        } else if (url.endsWith(".svga") || url.endsWith(".mp4") || url.endsWith(".webp")) {
            binding.ivEffect.setVisible()
            binding.effectView.setGone()
            binding.ivImg.setGone()
            // 播放效果
            binding.ivEffect.setUrl(url)
        } else {
            dismiss()
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp: WindowManager.LayoutParams = window.attributes
        lp.dimAmount = 0.7f
        window.attributes = lp
        blockBackEvent()
    }
}
