/*
 * Full-screen dialog that previews a car entry effect for the current user. It builds a
 * TransferRecord from the goods' dynamic resource URL and the user's profile, asks the
 * enter-effect view model to download the resource, and plays it in the effect view once a URL
 * comes back. goodsInfo must come from the "extra_good_info" argument or be set before show. With
 * no goods, no profile or an empty download result, the dialog dismisses itself;
 * PreviewResultListener closes it and reports the outcome when playback ends or fails.
 */
package com.lanlatix.weparty.store.car

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.store.databinding.DialogCardReviewBinding
import avatareffect.AvatarEffectRequest
import com.lanlatix.weparty.entereffect.manager.EnterEffectManager
import effect.EffectConstants
import app.common.fastLazy
import preview.GoodsPreview
import roomenter.TransferRecord

class CarReviewDialog : BaseDialogFragment(R.layout.dialog_card_review), GoodsPreview {
    private val binding by viewBinding(DialogCardReviewBinding::bind)

    /**
     * Created on first use; if it is null, the safe calls below skip the download and nothing
     * plays.
     */
    private val enterEffectViewModel by fastLazy { EnterEffectManager.getEnterEffectViewModel(this) }
    override var goodsInfo: StoreGoodsInfo? = null

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        playCarReview()
    }

    private fun playCarReview() {
        val goods = goodsInfo
        val profile = ProfileManager.getMyUserInfo()
        if (goods == null || profile == null) {
            dismiss()
            return
        }
        val userEnterAttr = TransferRecord(
            carUrl = goods.dynamicResourceUrl,
            level = profile.level.toLong(),
            vipLevel = profile.vipLevel.toLong(),
            nickname = profile.name,
            avatarUrl = profile.url
        )
        val url = userEnterAttr.carUrl
        // Observed with viewLifecycleOwner so updates stop once the dialog's view is destroyed; a
        // null or empty result means there is nothing to play.
        enterEffectViewModel?.downloadResource(url, TaskPriority.HIGH)?.observe(viewLifecycleOwner) { realUrl ->
            if (realUrl.isNullOrEmpty()) {
                dismiss()
            } else {
                // The callback holds this dialog so that it can dismiss it when playback completes
                // or fails.
                binding.effectView.playEffect(
                    AvatarEffectRequest(
                        url = realUrl,
                        tag = EffectConstants.getSelfTag(),
                        notify = userEnterAttr,
                        callback = PreviewResultListener(this)
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments overwrite any goodsInfo set before show. When arguments or the key are
        // missing, the value set before show is kept; without either, playCarReview dismisses at once.
        goodsInfo = arguments?.getParcelable<StoreGoodsInfo>("extra_good_info") ?: goodsInfo
    }

    /**
     * Fills the screen with a transparent background dimmed to 0.7; with setCancelable(false),
     * back presses and outside taps through the dialog do not close it, leaving the close button
     * and the effect callback to dismiss it.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(0))
        val lp = window.attributes
        lp.dimAmount = 0.7f
        window.attributes = lp
        dialog?.setCancelable(false)
        blockBackEvent()
    }

    /**
     * Shows under the tag "CarReviewFragment" in the given manager.
     */
    override fun startPreview(fragmentManager: FragmentManager) {
        this.show(fragmentManager,"CarReviewFragment")
    }
}
