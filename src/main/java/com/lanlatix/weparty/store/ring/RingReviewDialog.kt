/*
 * Shows a full-screen preview of a ring's SVGA effect and closes itself when playback ends or
 * fails. Each URL is taken from goodsInfo first and from the dynamicUrl or resourceUrl fields
 * second, and onCreate may replace goodsInfo from the arguments. Each playback outcome reports a
 * store_click preview event with the matching result. A URL that is missing or not SVGA closes the
 * dialog at once.
 */
package com.lanlatix.weparty.store.ring

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import effectcallback.EffectCallback
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.mvvm.view.viewBindings
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.databinding.DialogRingReviewBinding
import com.lanlatix.weparty.store.stat.StoreStatEvent
import effect.EffectPlayConfig
import effect.play
import preview.GoodsPreview

class RingReviewDialog: BaseDialogFragment(R.layout.dialog_ring_review), GoodsPreview {

    private val binding by viewBindings(DialogRingReviewBinding::bind)

    /**
     * Fallback URLs, used only where goodsInfo is null or leaves the matching value null.
     */
    var dynamicUrl: String? = null

    var resourceUrl: String? = null

    override var goodsInfo: StoreGoodsInfo? = null

    override fun initViews() {
        super.initViews()
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        playRingReview()
    }

    private fun playRingReview() {
        // Each URL comes from goodsInfo when that value is non-null, else from the matching field.
        // A non-empty dynamic URL wins; otherwise the resource URL is used even if empty. For
        // example, dyUrl "" and resUrl "a.svga" plays a.svga.
        val dyUrl = goodsInfo?.dynamicResourceUrl ?: dynamicUrl
        val resUrl = goodsInfo?.resUrl ?: resourceUrl
        val url = if (!dyUrl.isNullOrEmpty()) dyUrl else resUrl
        if (url != null) {
            // Only URLs ending in .svga are played; a null URL or any other ending dismisses the
            // dialog without reporting an event.
            if (url.endsWith(".svga")) {
                binding.effectView.play(
                    EffectPlayConfig(url, PathType.URL, scaleType = ImageView.ScaleType.CENTER_CROP, callback = object : EffectCallback {
                        override fun onComplete() {
                            // The guard calls dismiss only while the fragment is active, but the
                            // event below is reported either way.
                            if (isFragmentActive) {
                                dismiss()
                            }
                            StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                                getBtnParam().withValue(StoreStatEvent.Btn.PREVIEW)
                                getPreviewResultParam().withValue(CommonEventValue.Result.SUCCESS)
                            }.report()
                        }

                        // Mirrors onComplete but reports FAILED instead of SUCCESS; the error code
                        // is not used.
                        override fun onError(code: Int) {
                            if (isFragmentActive) {
                                dismiss()
                            }
                            StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                                getBtnParam().withValue(StoreStatEvent.Btn.PREVIEW)
                                getPreviewResultParam().withValue(CommonEventValue.Result.FAILED)
                            }.report()
                        }
                    }
                    ))
            } else {
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // Arguments overwrite any goodsInfo set before show. When arguments or the key are
        // missing, the value set before show is kept.
        goodsInfo = arguments?.getParcelable<StoreGoodsInfo>("extra_good_info") ?: goodsInfo
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // A full-screen transparent window lets the effect fill the screen over the dimmed
        // background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.dimAmount = 0.7F //设置背景变暗程度
        window.attributes = lp
        // The user cannot cancel the dialog, so it closes through ivClose or the playback
        // callbacks.
        dialog?.setCancelable(false)
        blockBackEvent() //拦截返回事件
    }

    override fun startPreview(fragmentManager: FragmentManager) {
        show(fragmentManager, "RingReviewFragment")
    }
}
