/*
 * Bottom dialog that shows the target user's avatar and a title with the gift icon drawn inline,
 * then sends that gift once to that one user. In onCreate the user id and gift id are filled from
 * the fragment arguments and a formatted time is stored in GiftExportLocalService. initViews and
 * loadData fill the avatar and title, and a tap on the send button runs handleSendGift. The result
 * arrives through the activity-scoped gift view model's sendGiftResultLive, which observeViewModel
 * filters by giftId before it dismisses or shows errors.
 */
package com.lanlatix.weparty.room.gift

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.datasource.local.GiftExportLocalService
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.profileViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.DialogFreeGiftFeedbackBinding
import com.lanlatix.weparty.room.gift.viewmodel.GiftInfoViewModel
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import resource.Resource
import app.common.fastLazy
import span.AvatarSpanBuilder
import tip.showError

/**
 * des：用戶禮物反饋彈窗
 */
class SendFreeGiftFeedbackDialog : BottomDialogFragment(R.layout.dialog_free_gift_feedback) {
    companion object {
        const val TAG = "SendFreeGiftFeedbackDialog"
        private const val GIFT_SPAN_TAG = "[gift]"
    }

    /**
     * Both are set from the arguments during onCreate. A null or 0 toUid makes a send tap only
     * close the dialog.
     */
    var giftId: Long? = 0L
    var toUid: Long? = 0L
    private val binding by viewBinding(DialogFreeGiftFeedbackBinding::bind)
    override val fgTag = TAG

    private val profileViewModel by fastLazy {
        ProfileManager.profileViewModel(requireActivity())
    }
    private val giftViewModel by fastLazy {
        GiftModule.getGiftViewModel(requireActivity())
    }
    private val viewModel by viewModels<GiftInfoViewModel>()

    override fun initViews() {
        super.initViews()
        // Shows the cached avatar at once; loadData later replaces it with the fetched profile.
        binding.ivSend.setImageUrl(ProfileManager.getUserInfo(toUid ?: 0L)?.url)
        binding.btnSend.setOnClickListener {
            handleSendGift()
        }
    }

    override fun loadData() {
        super.loadData()
        // Any result that is not Resource.Success passes a null url to the image view.
        profileViewModel?.getUserInfo(toUid ?: 0L)?.observe(this) { result ->
            binding.ivSend.setImageUrl((result as? Resource.Success)?.data?.url)
        }
        viewModel.getGiftInfo(giftId).observe(this) {
            if (it == null) return@observe
            val title = ResourceUtil.getString(R.string.room_free_gift_feedback_send_title)
            val ssb = SpannableStringBuilder(title)
            // When the title has no "[gift]" marker, it is shown as plain text. With "Send
            // [gift]", pos is 5 and the icon span covers 5 to 11.
            val pos = title.indexOf(GIFT_SPAN_TAG)
            if (pos >= 0) {
                val giftSpan = AvatarSpanBuilder.Builder(it.iconUrl)
                    .size(ScreenUtil.dp(36f), ScreenUtil.dp(36f))
                    .build()
                giftSpan.host = binding.tvTitle
                val length = GIFT_SPAN_TAG.length
                ssb.safeSetSpan(giftSpan, pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.tvTitle.text = ssb
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The gift view model is scoped to the activity, so results for other gifts also arrive
        // here and are ignored below.
        giftViewModel?.sendGiftResultLive?.observe(this) { state ->
            if (state == null) {
                dismiss()
                return@observe
            }
            if (state.gift?.id != giftId) return@observe
            if (state.result is Resource.Success) {
                dismiss()
            } else if (state.result is Resource.Failure) {
                // The wallet dialog opens only while the fragment has an activity. The error is
                // shown in both cases.
                if (((state.result as? Resource.Failure)?.error is CurrencyNotSufficientError)) {
                    val activity = activity
                    if (activity != null) {
                        WalletDialogHelper.showWalletNotSufficientDialog(
                            activity,
                            activity.supportFragmentManager
                        )
                    }
                }
                state.result.showError()
            }
        }
    }

    private fun handleSendGift() {
        // Copied to a local val so the lambda below captures a non-null value.
        val uid = toUid
        if (uid == null || uid == 0L) {
            dismiss()
            return
        }
        // A null gift info closes the dialog. Otherwise it sends a quantity of 1 to a
        // single-recipient set with the in-room scene.
        viewModel.getGiftInfo(giftId).observe(this) {
            if (it == null) {
                dismiss()
                return@observe
            }
            giftViewModel?.sendGift(setOf(uid), it, 1, FromScene.IN_ROOM.scene)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills giftId and toUid from the fragment arguments.
        Router.inject(this)
        // Saves the current time, formatted by formatElapsed, each time the dialog is created.
        GiftExportLocalService.showFreeGiftFeedback = formatElapsed(
            System.currentTimeMillis()
        )
    }
}
