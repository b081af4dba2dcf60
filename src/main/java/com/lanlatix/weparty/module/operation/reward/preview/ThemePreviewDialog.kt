/*
 * Shows a theme reward preview inside a full-screen dialog. initViews picks the path: a non-empty
 * dynamicUrl goes to showDynamicTheme, otherwise resourceUrl goes to showThemeImg. SVGA files play
 * directly, MP4 files are first resolved through the theme view model and then looped in a
 * VideoView, and other suffixes or failures fall back to the static image. An empty URL on either
 * path dismisses the dialog.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import app.common.Result2
import app.common.lazyNone
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.databinding.DialogPreviewThemeBinding
import com.lanlatix.weparty.module.theme.ThemeModule
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.opensource.svgaplayer.control.SvgaLogger
import image.DiffItem

class ThemePreviewDialog : BaseRewardPreviewDialog(R.layout.dialog_preview_theme, "ThemeReviewFragment") {
    private val binding by viewBinding(DialogPreviewThemeBinding::bind)

    /**
     * Built from the host activity on first use, which only happens on the MP4 path.
     */
    private val themeViewModel by lazyNone {
        ThemeModule.instance.createThemeView(requireActivity())
    }

    private fun showDynamicTheme(url: String?) {
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }
        // Choice goes by suffix: "x.svga" plays as SVGA, "x.mp4" as video, and anything else such
        // as "x.png" shows resourceUrl rather than this url.
        if (url.endsWith(".svga")) {
            binding.vLoading.setVisible()
            binding.svgaTheme.setVisible()
            binding.svgaTheme.setUrl(url, logger = object : SvgaLogger {
                override fun logError(tag: String?, error: Throwable?) {
                    // Player callbacks can arrive after the view is destroyed, so each one checks
                    // isFragmentActive before touching the dialog or binding.
                    if (!isFragmentActive) return
                    dismiss()
                }

                // An event from the player is taken as the sign that loading finished, so the
                // spinner is hidden.
                override fun logEvent(tag: String?, item: DiffItem?) {
                    if (!isFragmentActive) return
                    binding.vLoading.setGone()
                }
            })
        } else if (url.endsWith(".mp4")) {
            binding.vLoading.setVisible()
            val result = themeViewModel?.getResourceUrl(url, DynamicThemeResourceType.MP4)
            // Observing with viewLifecycleOwner stops delivery once the dialog's view is
            // destroyed.
            result?.observe(viewLifecycleOwner) {
                binding.vLoading.setGone()
                when (it) {
                    is Result2.Success -> {
                        // Listeners are attached before setVideoPath so the prepare and error
                        // callbacks for this path are caught.
                        binding.videoTheme.setOnPreparedListener { mp ->
                            if (!isFragmentActive) return@setOnPreparedListener
                            binding.videoTheme.setVisibility(View.VISIBLE)
                            try {
                                mp.isLooping = true
                                mp.start()
                            } catch (e: Exception) {
                                showThemeImg(resourceUrl)
                            }
                        }
                        binding.videoTheme.setOnErrorListener { _, _, _ ->
                            if (!isFragmentActive) return@setOnErrorListener false
                            showThemeImg(resourceUrl)
                            // Returning true reports the error as handled, so VideoView's
                            // default error handling does not run.
                            true
                        }
                        binding.videoTheme.setVideoPath(it.data)
                        binding.videoTheme.setVisibility(View.VISIBLE)
                    }
                    else -> {
                        showThemeImg(resourceUrl)
                    }
                }
            }
        } else {
            showThemeImg(resourceUrl)
        }
    }

    private fun showThemeImg(url: String?) {
        if (url.isNullOrEmpty()) {
            dismiss()
            return
        }
        binding.ivTheme.setImageUrl(url)
    }

    override fun initViews() {
        super.initViews()
        // A tap anywhere on the root or on the close button dismisses the dialog.
        binding.root.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        if (!dynamicUrl.isNullOrEmpty()) {
            showDynamicTheme(dynamicUrl)
        } else {
            showThemeImg(resourceUrl)
        }
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // -1 for both dimensions is MATCH_PARENT, and ColorDrawable(0) makes the window background
        // fully transparent.
        window.setLayout(-1, -1)
        window.setBackgroundDrawable(ColorDrawable(0))
        blockBackEvent()
    }
}
