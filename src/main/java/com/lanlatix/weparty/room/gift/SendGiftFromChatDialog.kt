/*
 * A centered dialog offers to send one gift to one user from a chat. Router.inject in onCreate
 * fills giftId and toUid from the fragment arguments. loadData loads the gift, which enables the
 * send button, and loads the recipient's profile for the title. The send button calls the gift
 * view model's sendGift with a quantity of 1. observeViewModel watches the shared send-result
 * stream, ignores results whose gift id differs from giftId, dismisses the dialog on success and
 * shows a toast on failure, plus the wallet dialog when currency is short.
 */
package com.lanlatix.weparty.room.gift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2 as IGiftViewModel
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.profile.viewmodel.IProfileViewModel
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.DialogSendGiftFromChatBinding
import com.lanlatix.weparty.room.gift.viewmodel.GiftInfoViewModel
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import resource.Resource
import app.common.lazyFactory
import tip.showError as showFailToast
import viewext.gone
import viewext.TextGradientUtil
import viewext.visible

class SendGiftFromChatDialog : BottomDialogFragment(R.layout.dialog_send_gift_from_chat) {

    /**
     * This is private and never reassigned, so touching outside the dialog does not cancel it.
     */
    private var cancelOnTouchOutside = false
    override val canceledOnTouchOutside get() = cancelOnTouchOutside

    private var giftInfo: GiftInfo? = null

    /**
     * The binder overwrites this from the "extra_gift_id" argument.
     */
    var giftId: Long? = 0L

    /**
     * A null or 0 recipient makes handleSendGift dismiss the dialog without sending.
     */
    var toUid: Long? = 0L

    private val binding: DialogSendGiftFromChatBinding by viewBinding(DialogSendGiftFromChatBinding::bind)

    private val profileViewModel: IProfileViewModel? by lazyFactory {
        ProfileModule.getProfileViewModel(this)
    }

    private val giftInfoViewModel by viewModels<GiftInfoViewModel>()

    private val giftViewModel: IGiftViewModel? by lazyFactory {
        GiftModule.getGiftViewModel(this)
    }

    private val dialogTag = "SendGiftFromChatDialog"

    override val fgTag: String get() = dialogTag

    override fun initViews() {
        super.initViews()
        binding.btnClose.setOnClickListener { dismiss() }
        // The button stays disabled until the gift observer below receives a non-null gift.
        binding.btnSend.isEnabled = false
        binding.btnSend.setOnClickListener { handleSendGift() }
    }

    override fun loadData() {
        super.loadData()
        giftInfoViewModel.getGiftInfo(giftId).observe(this) {
            // A null value clears the stored gift, so handleSendGift then returns without sending.
            this.giftInfo = it
            binding.ivGift.setImageUrl(it?.iconUrl)
            if (it != null) {
                binding.tvValue.visible()
                binding.btnSend.isEnabled = true
                ViewUtils.setDrawableStart(binding.tvValue, com.lanlatix.weparty.R.drawable.common_coin_24_ic)
                binding.tvValue.text = it.price.toString()
            } else {
                binding.tvValue.gone()
            }
        }
        // A null toUid is queried as 0. Loading and failure states show the title with an empty
        // name.
        profileViewModel?.getUserInfo(toUid ?: 0L)?.observe(this) {
            val name = (it as? Resource.Success)?.data?.name ?: ""
            binding.tvTitle.text = ResourceUtil.getString(R.string.room_chat_message_say_hi_gift_title, name)
            // The gradient runs from the first color at position 0 to the second at position 1.
            TextGradientUtil.setGradientColor(
                binding.tvTitle,
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFFF),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFDC7B)
                ),
                listOf(0f, 1f)
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        giftViewModel?.sendGiftResultLive?.observe(this) { state ->
            if (state == null) {
                // A null state dismisses the dialog.
                dismiss()
                return@observe
            }
            // The result stream is shared, so only results for this dialog's gift id are handled.
            if (state.gift?.id != giftId) return@observe
            when (state.result) {
                is Resource.Success -> {
                    dismiss()
                }
                is Resource.Failure -> {
                    val ex = (state.result as? Resource.Failure)?.error
                    // Short currency also opens the wallet dialog on the host activity. The
                    // failure toast below shows for every failure.
                    if (ex is CurrencyNotSufficientError) {
                        activity?.let { ac ->
                            WalletDialogHelper.showWalletNotSufficientDialog(ac, ac.supportFragmentManager)
                        }
                    }
                    state.result.showFailToast()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs SendGiftFromChatDialog_IBinder, which sets giftId and toUid from the
        // arguments.
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // If either the dialog or its window is null, no window settings are applied.
        val dialog = dialog ?: return
        val win = dialog.window ?: return
        win.setWindowAnimations(com.lanlatix.weparty.R.style.CommonDialogAnim)
        // The width is the smaller of 300dp and 78% of the screen width. For example, a 1080px
        // screen at density 3 gives min(900, 842) = 842px, with the height wrapping the content.
        win.setLayout(minOf(ScreenUtil.dp2px(300f), (ScreenUtil.getScreenWidth() * 0.78f).toInt()), WindowManager.LayoutParams.WRAP_CONTENT)
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = win.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.dimAmount = 0.7F
        win.attributes = layoutParams
    }

    private fun handleSendGift() {
        val uid = toUid
        if (uid == null || uid == 0L) {
            // Without a recipient there is nothing to send, so the dialog closes.
            dismiss()
            return
        }
        // If no gift has loaded yet, the tap does nothing and the dialog stays open.
        val gift = giftInfo ?: return
        // Sends one gift to the single recipient. The outcome arrives through sendGiftResultLive
        // in observeViewModel.
        giftViewModel?.sendGift(
            setOf(uid),
            gift,
            1,
            FromScene.IN_ROOM.scene
        )
    }

    companion object {
        const val TAG = "SendGiftFromChatDialog"
    }
}
