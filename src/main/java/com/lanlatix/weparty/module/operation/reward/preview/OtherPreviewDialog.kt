/*
 * Previews every reward type that has no dedicated dialog. It picks the URL and dispatches on
 * extension like the medal dialog, except that effects loop. After playback starts, initViews
 * sizes ivEffect by priority: a full-screen flag first, then an explicit width and height,
 * otherwise 240 passed through intToIntPx. setFullScreen and setEffectWidth only take effect if
 * called before initViews reads the fields. The back event is blocked only in the default-size
 * case, because this resetWindowAttributes does not block it.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.databinding.DialogPreviewOtherBinding
import com.lanlatix.weparty.effect.AnimExtraConfig
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class OtherPreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_other, "OtherReviewFragment") {

    private val binding: DialogPreviewOtherBinding by viewBinding(DialogPreviewOtherBinding::bind)

    /**
     * A custom size is used only when both this and viewHeight are non-null. setEffectWidth always
     * sets them together.
     */
    private var viewWidth: Int? = null
    private var viewHeight: Int? = null
    /**
     * When true, this overrides any size given through setEffectWidth.
     */
    private var isFullScreen = false

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        // A dismiss inside playRingReview does not return from initViews, so the sizing below
        // still runs afterwards.
        playRingReview()
        if (isFullScreen) {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else if (viewWidth != null && viewHeight != null) {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = viewWidth!!
                height = viewHeight!!
            }
        } else {
            binding.ivEffect.updateLayoutParams<ViewGroup.LayoutParams> {
                width = 240.intToIntPx()
                height = 240.intToIntPx()
            }
            // This is the only place this dialog blocks back. A full-screen or custom-size preview
            // can still be closed with back.
            blockBackEvent()
        }
    }

    private fun playRingReview() {
        val url = dynamicUrl.takeIf { !it.isNullOrEmpty() } ?: resourceUrl
        if (url == null) {
            dismiss()
            return
        }
        // The match is case-sensitive: "x.JPG" falls through to the dismiss branch.
        if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
            binding.ivImg.setVisible()
            binding.ivImg.setImageUrl(url)
        } else if (url.endsWith(".svga") || url.endsWith(".mp4") || url.endsWith(".webp")) {
            binding.ivEffect.setVisible()
            binding.ivImg.setGone()
            // 播放效果
            binding.ivEffect.setUrl(url, extraConfig = AnimExtraConfig(loop = -1))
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
    }

    /**
     * Stores the size only. It reaches ivEffect when initViews runs, and it is ignored when full
     * screen is set.
     */
    fun setEffectWidth(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    fun setFullScreen(full: Boolean) {
        isFullScreen = full
    }
}
