/*
 * Shows a 303dp-wide, non-cancelable dialog that previews a store frame as an SVGA animation and
 * lets the user buy it. onCreate reads the goods from the fragment arguments. initViews then fills
 * in the avatar, price and remaining-time views, wires the buy button and starts the preview. A
 * purchase goes through a confirmation dialog and then the activity-scoped StoreViewModel, and the
 * result decides between a toast, a success dialog or the wallet-shortage dialog. A statistics
 * event records whether the preview parsed or failed.
 */
package com.lanlatix.weparty.store.frame

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.svga.getParser
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.dp2px
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.stat.StoreStatEvent
import com.lanlatix.weparty.store.util.bindRemainingDays
import com.lanlatix.weparty.store.util.showBuySuccessDialog
import com.lanlatix.weparty.store.util.showConfirmBuyDialog
import com.lanlatix.weparty.store.viewmodel.StoreViewModel
import com.lanlatix.weparty.store.viewmodel.StoreViewModelFactory
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import toast.ToastUtil
import databinding.DialogFrameReviewBinding
import preview.PreviewDialog
import resource.Resource
import java.net.URL

class FrameReviewDialog : BaseDialogFragment(R.layout.dialog_frame_review), PreviewDialog {

    private val binding by viewBinding(DialogFrameReviewBinding::bind)

    /**
     * activityViewModels shares one StoreViewModel with the host activity, and the factory is used
     * only when no instance exists yet.
     */
    private val storeViewModel by activityViewModels<StoreViewModel> {
        StoreViewModelFactory()
    }

    /**
     * Stays null if the "extra_good_info" argument is missing, and then the confirm button does
     * nothing and the preview closes the dialog.
     */
    var goodsInfo: StoreGoodsInfo? = null

    override fun initViews() {
        super.initViews()

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        ProfileManager.Defaults.currentUserInfo().let { user ->
            binding.ivAvatar.setImageUrl(user?.url)
        }
        // With no goods, the text shows the string "null".
        binding.tvGoldCoins.text = goodsInfo?.goldCoins.toString()
        // validPeriod is taken as seconds, so 86400 becomes 86,400,000 ms, and a missing value
        // gives 0.
        val timeMs = (goodsInfo?.validPeriod ?: 0L) * 1000L
        bindRemainingDays(StoreGoodType.FRAME, binding.tvRemainTime, timeMs)
        binding.btnConfirm.setOnClickListener {
            // A non-null snapshot is taken on each click, so the purchase callback uses fixed
            // values.
            val goods = goodsInfo ?: return@setOnClickListener
            showConfirmBuyDialog(goods, childFragmentManager) {
                // Observing with viewLifecycleOwner stops result delivery once the dialog's view
                // is destroyed.
                storeViewModel.buyGood(goods.id, goods.goldCoins, goods.goodsType)
                    .observe(viewLifecycleOwner) { result ->
                        if (result is Resource.Success) {
                            // A positive parentId gets only a send-success toast instead of the
                            // buy-success dialog.
                            if (goods.parentId > 0) {
                                ToastUtil.showToast(R.string.store_send_success)
                            } else {
                                showBuySuccessDialog(goods, childFragmentManager)
                            }
                        } else {
                            // Every non-success result shows an error first, and only a currency
                            // shortage also opens the wallet dialog on the activity's fragment
                            // manager.
                            ToastUtil.showError(result)
                            if (result is Resource.Failure && result.error is CurrencyNotSufficientError) {
                                activity?.let { WalletDialogHelper.showWalletNotSufficientDialog(it, it.supportFragmentManager) }
                            }
                        }
                    }
            }
        }

        // 显示预览画面
        playFrameReview(goodsInfo?.resUrl, goodsInfo?.scaleRatio ?: 1.34f, goodsInfo?.extraConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading it here sets goodsInfo before the view is built.
        goodsInfo = arguments?.getParcelable<StoreGoodsInfo>("extra_good_info")
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(dp2px(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is not cancelable, so only the close button or a missing preview URL
        // dismisses it.
        dialog?.setCancelable(false)
        blockBackEvent()
    }

    override fun startPreview(fragmentManager: FragmentManager) {
        show(fragmentManager, "FrameReviewFragment")
    }

    private fun playFrameReview(resUrl: String?, scaleRatio: Float, extraConfig: GoodsExtraConfig?) {
        // Without a resource URL there is nothing to preview, so the dialog dismisses itself
        // during setup.
        if (resUrl.isNullOrEmpty()) {
            binding.svgaFrame.visibility = View.GONE
            dismiss()
            return
        }
        // Parsing finishes through the callback, which can arrive after the dialog has gone.
        getParser().OooOoo(URL(resUrl), object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // This check stops the binding from being touched once the fragment is no longer
                // alive.
                if (!isFragmentAlive()) return
                binding.svgaFrame.visibility = View.VISIBLE
                // The scale defaults to 1.34 when the goods has none, and extraConfig may supply
                // dynamic content for the animation.
                binding.svgaFrame.setScaledVideo(videoItem, extraConfig?.createSVGADynamicSupplier()?.get(), scaleRatio)
                StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                    previewResultParam.setValue(CommonEventValue.Result.SUCCESS)
                }.report()
            }

            // On failure the preview view keeps its layout visibility, and only the failed result
            // is reported.
            override fun onError() {
                StoreStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                    btnParam.setValue(StoreStatEvent.Btn.PREVIEW)
                    previewResultParam.setValue(CommonEventValue.Result.FAILED)
                }.report()
            }
        })
    }
}
