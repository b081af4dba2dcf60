/*
 * Shows a full-screen dialog that previews one effect resource, whose URL, preview type, file type
 * and optional name come from the fragment arguments. onCreate reads those values and dismisses
 * with a failure toast if the type or URL is empty. initViews then picks one preview path by
 * effect type. Vehicle and theme resources are first downloaded through EffectViewModel and played
 * from a local path, while every other type goes to the small preview. Playback end, download
 * failure, the close buttons and the shadow background can each dismiss the dialog.
 */
package com.lanlatix.weparty.module.level.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import view.click.bindClick
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.effect.AnimExtraConfig
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.effect.EffectViewModel
import com.lanlatix.weparty.effect.WeAnimView
import app.ui.binding.BiggestPreviewBinding as DialogEffectPreviewLayoutBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.toast.showResToast

class EffectPreviewDialog : BaseDialogFragment(R.layout.dialog_effect_preview_layout) {
    private val binding: DialogEffectPreviewLayoutBinding by viewBinding(DialogEffectPreviewLayoutBinding::bind)
    private var effectName: String? = null
    private var effectUrl: String? = null
    /**
     * This default only survives when there are no arguments; otherwise the value read in onCreate
     * replaces it.
     */
    private var effectType = PreviewEffectType.DEFAULT.type
    private var fileType: Int = EffectAnimType.SVGA.type
    private val effectViewModel by viewModels<EffectViewModel>()

    companion object {
        const val KEY_EFFECT_URL = "effect_url"
        const val KEY_EFFECT_TYPE = "effect_type"
        const val KEY_FILE_TYPE = "file_type"
        const val KEY_EFFECT_NAME = "effect_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogTheme)
        arguments?.let {
            // Missing keys fall back to empty strings, which the check below treats the same as
            // absent values.
            effectUrl = it.getString(KEY_EFFECT_URL, "")
            effectType = it.getString(KEY_EFFECT_TYPE, "")
            // A missing file type falls back to SVGA, matching the field default.
            fileType = it.getInt(KEY_FILE_TYPE, EffectAnimType.SVGA.type)
            effectName = it.getString(KEY_EFFECT_NAME, null)
        }

        // If arguments are null, effectUrl stays null and this check dismisses the dialog before
        // initViews builds any preview.
        if (effectType == "" || effectUrl.isNullOrEmpty()) {
            showResToast(R.string.common_failed)
            dismiss()
            return
        }
    }

    /**
     * Shows only the large animation view and the top close button, then loads the URL according
     * to fileType; any other fileType leaves the view empty.
     */
    private fun setBiggestEffectPreview() {
        binding.ivTopClose.setVisible()
        binding.ivBottomClose.setGone()
        binding.smallPreview.setGone()
        binding.vehiclePreview.setGone()
        binding.biggestPreview.setVisible()
        effectUrl?.let {
            when (fileType) {
                EffectAnimType.SVGA.type -> {
                    binding.biggestPreview.setUrl(it, EffectAnimType.SVGA, AnimExtraConfig(loop = -1), object : WeAnimView.PlayCallback {
                        override fun onPlayEnd() {
                            if (effectType == PreviewEffectType.VEHICLE.type) {
                                dismiss()
                            }
                        }
                    })
                }

                EffectAnimType.TC.type, EffectAnimType.MP4.type -> {
                    binding.biggestPreview.setUrl(it, EffectAnimType.fromTypeValue(fileType), AnimExtraConfig(loop = -1))
                }
            }
        }
    }

    /**
     * Shows only the small preview and the shadow background, then picks the loader by fileType.
     */
    private fun setSmallEffectPreview() {
        binding.ivTopClose.setVisible()
        binding.ivBottomClose.setGone()
        binding.biggestPreview.setGone()
        binding.vehiclePreview.setGone()
        binding.smallPreview.setVisible()
        binding.shadowBg.setVisible()
        effectUrl?.let {
            when (fileType) {
                EffectAnimType.SVGA.type -> {
                    binding.smallPreview.setUrl(it, EffectAnimType.SVGA, AnimExtraConfig(loop = -1), object : WeAnimView.PlayCallback {
                        override fun onPlayEnd() {
                            if (effectType == PreviewEffectType.VEHICLE.type) {
                                dismiss()
                            }
                        }
                    })
                }

                EffectAnimType.TC.type, EffectAnimType.MP4.type -> {
                    binding.smallPreview.setUrl(it, EffectAnimType.fromTypeValue(fileType), AnimExtraConfig(loop = -1))
                }
                else -> {
                    if (effectType == PreviewEffectType.H5_PREVIEW.type) {
                        binding.smallPreview.setGone()
                        binding.ivSmallPreivew.setGone()
                        binding.ivMiddlePreivew.setVisible()
                        binding.ivMiddlePreivew.setImageUrl(it)
                    } else {
                        binding.smallPreview.setGone()
                        binding.ivMiddlePreivew.setGone()
                        binding.ivSmallPreivew.setVisible()
                        binding.ivSmallPreivew.setImageUrl(it)
                    }

                }
            }
        }
    }

    private fun setThemePreview() {
        binding.shadowBg.setGone()
        // A null URL returns without observing anything, so only the shadow is hidden.
        val url = effectUrl ?: return
        val resultLiveData = effectViewModel.downloadResource(url, TaskPriority.HIGH)
        // The observer is bound to the view lifecycle, so results that arrive after the view is
        // destroyed are dropped.
        resultLiveData.observe(viewLifecycleOwner) { path ->
            if (path.isNullOrEmpty()) {
                dismiss()
                return@observe
            }
            // Both listeners are attached before setVideoPath, so the prepare and error callbacks
            // for this path reach them.
            binding.videoTheme.setOnPreparedListener { mp ->
                if (!isFragmentActive) return@setOnPreparedListener
                binding.videoTheme.visibility = View.VISIBLE
                // If looping or start throws, the dialog closes instead of letting the exception
                // escape the callback.
                try {
                    mp.isLooping = true
                    mp.start()
                } catch (e: Exception) {
                    dismiss()
                }
            }
            binding.videoTheme.setOnErrorListener { _, _, _ ->
                if (!isFragmentActive) return@setOnErrorListener false
                dismiss()
                // Returning true reports the error as handled, so VideoView's default error
                // handling does not run.
                true
            }
            binding.videoTheme.setVideoPath(path)
            binding.videoTheme.visibility = View.VISIBLE
        }
    }

    private fun setVehiclePreview() {
        binding.ivBottomClose.setGone()
        binding.ivTopClose.setVisible()
        binding.biggestPreview.setGone()
        binding.smallPreview.setGone()
        binding.vehiclePreview.setVisible()
        binding.shadowBg.setGone()
        effectUrl?.let {
            // The vehicle animation plays from the downloaded local file, not by streaming the
            // URL.
            val resultLiveData = effectViewModel.downloadResource(it, TaskPriority.HIGH)
            resultLiveData.observe(viewLifecycleOwner) { path ->
                if (!isFragmentActive) return@observe
                // An empty path dismisses the dialog. Otherwise the file plays and the dialog
                // closes when playback ends.
                if (path.isNullOrEmpty()) dismiss() else binding.vehiclePreview.setFile(path, listener = object : WeAnimView.PlayCallback {
                    override fun onPlayEnd() {
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * VEHICLE and THEME get their own download-based previews, and every other effectType,
     * including DEFAULT, falls through to the small preview.
     */
    override fun initViews() {
        when (effectType) {
            PreviewEffectType.VEHICLE.type -> {
                setVehiclePreview()
            }
            PreviewEffectType.THEME.type -> {
                setThemePreview()
            }
            else -> {
                setSmallEffectPreview()
            }
        }

        // The name text and its two side decorations are shown or hidden together, so a missing
        // name leaves no empty title frame.
        if (effectName.isNullOrEmpty()) {
            binding.tvPreviewName.setGone()
            binding.ivTitleRight.setGone()
            binding.ivTitleLeft.setGone()
        } else {
            binding.tvPreviewName.setVisible()
            binding.ivTitleRight.setVisible()
            binding.ivTitleLeft.setVisible()
        }
        binding.tvPreviewName.text = effectName

        binding.ivTopClose.bindClick {
            dismiss()
        }
        binding.ivBottomClose.bindClick {
            dismiss()
        }
        // Tapping the shadow background dismisses the dialog, which applies whenever a preview
        // path has made that background visible.
        binding.shadowBg.setOnClickListener {
            dismiss()
        }
    }
}
