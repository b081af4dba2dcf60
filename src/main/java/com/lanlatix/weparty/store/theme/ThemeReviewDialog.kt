/*
 * Shows a full-screen preview of a store theme item, read from the fragment arguments in onCreate,
 * and reports each outcome as a StoreStatEvent with SUCCESS or FAILED. initViews picks the path: a
 * non-empty dynamic resource URL goes to showDynamicTheme, which plays an .svga file through the
 * SVGA parser or an .mp4 in a VideoView after resolving its URL through the theme view model. Any
 * other URL, or a failed dynamic load, falls back to showThemeImg with the static resUrl.
 * showThemeImg dismisses the dialog when that URL is missing too, and callers open the dialog
 * through startPreview.
 */
package com.lanlatix.weparty.store.theme

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.CommonEventValue.Result
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.databinding.DialogThemeReviewBinding
import com.lanlatix.weparty.store.stat.StoreStatEvent
import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import preview.PreviewDialog
import app.common.Result2
import theme.ThemeService
import java.net.URL

class ThemeReviewDialog: BaseDialogFragment(R.layout.dialog_theme_review), PreviewDialog {

    private val binding by viewBinding(DialogThemeReviewBinding::bind)
    /**
     * Lazy, so the activity is only required once the mp4 branch asks for the view model, which
     * happens after the fragment is attached.
     */
    private val themeViewModel by lazy { ThemeService.viewModelFor(requireActivity()) }

    /**
     * Filled from the arguments in onCreate and stays null if "extra_good_info" is absent;
     * initViews then reaches showThemeImg(null), which reports FAILED and dismisses.
     */
    var goodsInfo: StoreGoodsInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsInfo = arguments?.getParcelable<StoreGoodsInfo>("extra_good_info")
    }

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // Example: a dynamicResourceUrl of "a.svga" takes the dynamic branch, while "" or null
        // goes straight to the static image from resUrl.
        val dynamicResUrl = goodsInfo?.dynamicResourceUrl
        if (!dynamicResUrl.isNullOrEmpty()) {
            showDynamicTheme(goodsInfo?.dynamicResourceUrl)
        } else {
            showThemeImg(goodsInfo?.resUrl)
        }
    }

    private fun showThemeImg(resUrl: String?) {
        // This is the last fallback of every path, so an empty resUrl here means nothing can be
        // shown: the failure is reported and the dialog closes.
        if (resUrl.isNullOrEmpty()) {
            StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                previewResultParam.setValue(Result.FAILED)
            }.report()
            dismiss()
        } else {
            binding.ivTheme.setImageUrl(resUrl)
            StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                previewResultParam.setValue(Result.SUCCESS)
            }.report()
        }
    }

    private fun showDynamicTheme(url: String?) {
        if (url.isNullOrEmpty()) {
            StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                previewResultParam.setValue(Result.FAILED)
            }.report()
            dismiss()
            return
        }
        // The format is chosen only by suffix, so a URL such as "x.svga?v=2" matches neither
        // branch and ends on the static image.
        if (url.endsWith(".svga")) {
            getParser().OooOoo(URL(url), object : SVGAParser.ParseCallback {
                override fun onError() {
                    // The guard keeps a late parser callback from touching the binding or
                    // dismissing a fragment that is no longer alive.
                    if (!isFragmentAlive()) return
                    dismiss()
                    StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                        btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                        previewResultParam.setValue(Result.FAILED)
                    }.report()
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (!isFragmentAlive()) return
                    binding.svgaView.visibility = View.VISIBLE
                    val drawable = SVGADrawable(videoItem)
                    binding.svgaView.loops = -1
                    binding.svgaView.setImageDrawable(drawable)
                    binding.svgaView.OooOOOo()
                    StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                        btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                        previewResultParam.setValue(Result.SUCCESS)
                    }.report()
                }
            })
        } else if (url.endsWith(".mp4"))  {
            // Falls back to the static image whenever the video cannot be loaded or played
            themeViewModel?.getResourceUrl(url, DynamicThemeResourceType.MP4)?.observe(viewLifecycleOwner) {
                    // Observed with viewLifecycleOwner, so updates stop with the view; any result
                    // other than Success falls back to the static image.
                    if (it is Result2.Success) {
                        binding.videoView.setOnPreparedListener{
                            // Inside this listener, it is the MediaPlayer handed over by
                            // VideoView, not the outer Result2.
                            if (!isFragmentAlive()) return@setOnPreparedListener
                            binding.videoView.visibility = View.VISIBLE
                            try {
                                it.isLooping = true
                                it.start()
                            } catch (e: Exception) {
                                val resourceUrl = goodsInfo?.resUrl
                                showThemeImg(resourceUrl)
                            }
                        }
                        // Returning false leaves the error marked as unhandled, so VideoView's own
                        // error handling still runs after the fallback.
                        binding.videoView.setOnErrorListener { _, _, _ ->
                            if (!isFragmentAlive()) return@setOnErrorListener false
                            val resourceUrl = goodsInfo?.resUrl
                            showThemeImg(resourceUrl)
                            false
                        }
                        // Both listeners are set before the path, so preparation or an early error
                        // cannot be missed.
                        binding.videoView.setVideoPath(it.data)
                        binding.videoView.visibility = View.VISIBLE
                    } else {
                        val resourceUrl = goodsInfo?.resUrl
                        showThemeImg(resourceUrl)
                    }
                }
        } else {
            val resourceUrl = goodsInfo?.resUrl
            showThemeImg(resourceUrl)
        }
    }

    /**
     * The window fills the screen with a transparent background; setCancelable(false) stops back
     * and outside touches from closing it, so btnClose and the failure paths are what dismiss the
     * dialog.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.apply {
            setCancelable(false)
        }
        blockBackEvent()
    }

    /**
     * Implements the PreviewDialog entry point; the tag identifies this dialog in the fragment
     * manager.
     */
    override fun startPreview(fragmentManager: FragmentManager) {
        show(fragmentManager, "ThemeReviewFragment")
    }
}
