/*
 * Shows a centered dialog for a new-user gift, which does not close on an outside touch. It shows
 * a gradient title, the first reward's image and an optional count, and the first coin amount when
 * it is positive. A button opens a room when a non-zero room id is present. onCreate marks the
 * dialog as shown in local storage, and initViews fills the views from newUserGift, which must be
 * set by then. onStart sizes and styles the window.
 */
package com.lanlatix.weparty.operation.newusergift

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.frame.aab.util.getColor
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.FragmentNewUserGiftBinding
import com.lanlatix.weparty.operation.datasource.local.OperationLocalService
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import viewext.setTextGradient as applyLinearGradient
import viewext.gone
import viewext.invisible
import viewext.visible
import kotlin.math.min

class NewUserGiftDialog : BaseDialogFragment(R.layout.fragment_new_user_gift) {
    private val binding by viewBinding(FragmentNewUserGiftBinding::bind)
    override val canceledOnTouchOutside: Boolean = false

    var newUserGift: NewUserGiftData? = null

    /**
     * Called from onStart, when the dialog's window is available; it returns early if either the
     * dialog or the window is missing.
     */
    private fun resetDialogAttributes() {
        dialog ?: return
        val window = dialog?.window ?: return
        window.setWindowAnimations(com.lanlatix.weparty.R.style.CommonDialogAnim)
        val screenWidth = ScreenUtil.getScreenWidth()

        // The width is the smaller of 300dp and 78% of the screen. Example: on a 1080 px wide
        // screen where 300dp is 900 px, 1080 × 0.78 = 842.4, which truncates to 842, and 842 wins.
        val width = min(ScreenUtil.dp2px(300f), (screenWidth * 0.78f).toInt())

        val height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.7f
        window.attributes = params
    }

    override fun initViews() {
        super.initViews()
        val titleView = binding.tvTitle
        val colors =
            listOf(
                getColor(com.lanlatix.weparty.R.color.color_FFFFFF),
                getColor(com.lanlatix.weparty.R.color.color_FFFFDC7B)
            )
        titleView.applyLinearGradient(colors, listOf(0.0f, 1.0f))

        val rewardDetailData = newUserGift?.rewards?.first()
        val giftCoin = newUserGift?.giftCoins?.first()
        // The count shows only when the first reward reports isExpiredReward; a null gift or
        // reward hides it.
        if (rewardDetailData?.isExpiredReward() == true) {
            binding.tvCount.visible()
            binding.tvCount.text = rewardDetailData.getCountDesc()
        } else {
            binding.tvCount.gone()
        }
        binding.ivGift.setImageUrl(rewardDetailData?.rewardResourceUrl)
        // A null, zero or negative coin amount hides the value.
        if (giftCoin?.let { it > 0 } == true) {
            binding.tvValue.visible()
            ViewUtils.setDrawableStart(binding.tvValue, com.lanlatix.weparty.R.drawable.common_coin_24_ic)
            binding.tvValue.text = giftCoin.toString()
        } else {
            binding.tvValue.gone()
        }
        // A null or zero room id hides the button with invisible rather than gone.
        if (newUserGift?.roomId != null && newUserGift?.roomId != 0L) {
            val roomId = newUserGift?.roomId ?: 0L
            binding.tvGo.visible()
            binding.tvGo.setOnClickListener {
                activity?.let {
                    Router.build(it, "/room")
                        .putParcelableExtra(
                            "extra_enter_room_info",
                            EnterRoomInfo(roomId, JoinRoomFrom.NEW_USER_GIFT_DIALOG.from)
                        )
                        .navigate()
                }
                // The dialog is dismissed after the click even when there is no activity to
                // navigate from.
                dismiss()
            }
        } else {
            binding.tvGo.invisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // The shown flag is set at creation, before any view is filled or the window is styled.
        OperationLocalService.hasShowNewUserGiftDialog = true
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }
}
