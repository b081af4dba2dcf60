/*
 * Shows a full-screen car effect preview over a dimmed, transparent window. initViews makes taps
 * on the root and on the close button dismiss the dialog, then plays the effect from dynamicUrl
 * and animType, which the base class filled in during onCreate. When playback ends, the callback
 * dismisses the dialog, so the preview closes on its own.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.databinding.DialogPreviewCarBinding
import com.lanlatix.weparty.effect.AnimExtraConfig
import com.lanlatix.weparty.effect.EffectPreviewController

class CarPreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_car, "CarReviewDialog"), PreviewStarter {

    private val binding by viewBinding(DialogPreviewCarBinding::bind)

    private fun playCarReview() {
        // Without a dynamic URL there is nothing to play, so the dialog closes straight away.
        if (dynamicUrl.isNullOrEmpty()) {
            dismiss()
            return
        }
        // The dialog closes itself when playback ends. With loop 1 below, that happens after
        // a single run.
        binding.effectView.setMedalViewConfig(object : EffectPreviewController.PlayCallback {
            override fun onPlayEnd() {
                dismiss()
            }

            override fun isPlayable(): Boolean = false
        })
        // The non-null assertion holds because the empty check above has already returned when the
        // URL is null.
        binding.effectView.setURL(
            dynamicUrl!!,
            animType,
            null,
            null,
            extraConfig = AnimExtraConfig(
                loop = 1,
                scaleType = ImageView.ScaleType.CENTER_CROP,
            )
        )
    }

    override fun initViews() {
        super.initViews()
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.ivClose.setOnClickListener { dismiss() }
        playCarReview()
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Stretching the window to match its parent and clearing its background lets the layout
        // cover the screen, while dimAmount 0.7 darkens what lies behind it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 添加半透明背景
        val attributes = window.attributes
        attributes.dimAmount = 0.7f // 0.0f完全透明，1.0f完全不透明
        window.setAttributes(attributes)
        blockBackEvent()
    }
}
