/*
 * Shows an avatar-frame reward animation in a full-screen, dimmed dialog. initViews makes taps on
 * the background or the close icon dismiss the dialog. It then plays dynamicUrl at a 1:1 ratio
 * with no goods config, and a null or empty URL closes the dialog straight away. A loading view
 * stays visible until the animation view's callback hides it. resetWindowAttributes sizes and dims
 * the window and blocks the back event.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.ext.isViewBindingValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.databinding.DialogPreviewFrameBinding
import com.lanlatix.weparty.effect.AnimExtraConfig
import com.lanlatix.weparty.effect.SvgaExtraConfig
import com.lanlatix.weparty.effect.TcExtraConfig
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class FramePreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_frame, "FrameReviewFragment") ,
    PreviewStarter{

    private val binding: DialogPreviewFrameBinding by viewBinding(DialogPreviewFrameBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
        binding.animView.setGone()
        // 播放头像框动效
        playFrameReview(dynamicUrl, 1f / 1f, null)
    }

    /**
     * When config is null, both the SVGA dynamic-entity supplier and the TC fetch resource are
     * null, so the animation plays without per-goods customisation. The ratio goes straight into
     * AnimExtraConfig.
     */
    private fun playFrameReview(url: String?, ratio: Float, config: GoodsExtraConfig?) {
        if (!url.isNullOrEmpty()) {
            binding.vLoading.setVisible()
            val svgaConfig = SvgaExtraConfig(dynamicEntitySupplier = config?.createSVGADynamicSupplier())
            val tcConfig = TcExtraConfig(fetchResource = config?.createTCFetchResource())
            val extraConfig = AnimExtraConfig(loop = -1, ratio = ratio, svgaExtraConfig = svgaConfig, tcExtraConfig = tcConfig)
            binding.animView.setUrl(url, animType, extraConfig, {
                // The load callback can arrive after the dialog's view is destroyed, so the
                // binding is checked before vLoading is touched.
                if (isViewBindingValid) {
                    binding.vLoading.setGone()
                }
            })
        } else {
            // Without a URL there is nothing to preview, so the dialog closes instead of staying
            // empty.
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
        // After this, taps on the root or on the close icon are the only ways this class closes
        // the dialog.
        blockBackEvent()
    }
}
