/*
 * Renders the header above the custom gift panel, showing the state of the user's customized gift
 * and up to two actions. bindGift stores the config and gift, then chooses the icon, the text and
 * which buttons are visible from the gift type and status. updatePrimaryButton records whether the
 * primary button means "postpone" or "set up", and handlePrimaryAction reads that flag when the
 * button is clicked. Both click handlers read the fields that bindGift saves, so a click that
 * comes before bindGift does nothing.
 */
package com.lanlatix.weparty.module.gift.header

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import com.lanlatix.weparty.module.gift.data.CustomizeGiftOpType
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftStatus
import com.lanlatix.weparty.module.profile.ProfileModule
import app.ui.binding.GiftHeaderBarBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class RoomCustomizeGiftHeaderBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated and attached to this view at construction, so the listeners set in
     * init are ready at once.
     */
    val binding = GiftHeaderBarBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Both fields are written only by bindGift; the click handlers return early while the one they
     * need is still null.
     */
    var customGiftConfig: CustomGiftConfig? = null
    var customGiftInfo: GiftInfo? = null

    /**
     * True means the primary button opens the postpone dialog, and false means it opens the custom
     * gift page. Hiding the button leaves the old value, which matters little because a hidden
     * button cannot be clicked.
     */
    private var postponable = false

    init {
        binding.btnSetting.setOnClickListener {
            handlePrimaryAction()
        }
        binding.btnEdit.setOnClickListener {
            handleEditAction()
        }
    }

    private fun updatePrimaryButton(visible: Boolean, isPostponable: Boolean = false) {
        if (!visible) {
            binding.btnSetting.isVisible = false
            return
        }
        postponable = isPostponable
        binding.btnSetting.isVisible = true
        if (isPostponable) {
            binding.btnSetting.text = ResourceHelper.getString(R.string.gift_postpone)
        } else {
            binding.btnSetting.text = ResourceHelper.getString(R.string.room_set)
        }
    }

    fun bindGift(type: CustomGiftType, giftInfo: GiftInfo?, config: CustomGiftConfig) {
        customGiftConfig = config
        customGiftInfo = giftInfo

        val drawableRes = when (type) {
            CustomGiftType.Normal -> R.drawable.gift_customize_gift_left_ic
            CustomGiftType.CP -> R.drawable.gift_cp_custom_gift_ic
        }
        binding.ivLeft.setImageDrawable(ResourceHelper.getDrawable(drawableRes))

        // A Normal gift with no gift yet invites the user to create one once their level reaches
        // config.userLevel. A missing profile counts as level 0, so it gets the limit text with
        // the operation area hidden.
        if (type == CustomGiftType.Normal && giftInfo == null) {
            // 如果没有礼物信息，提示用户定制礼物
            val selfInfo = ProfileModule.getCurrentUserInfo()
            if ((selfInfo?.level ?: 0) >= config.userLevel) {
                binding.tvContent.text = ResourceHelper.getString(R.string.gift_custom_gift_can_custom)
                binding.clOperation.isVisible = true
                binding.btnEdit.isVisible = false
                updatePrimaryButton(true, false)
            } else {
                binding.tvContent.text = ResourceHelper.getString(R.string.gift_custom_gift_limit, config.userLevel)
                binding.clOperation.isVisible = false
            }
            return
        }
        // A CP gift with no info hides the whole bar.
        if (giftInfo == null) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true

        // typeText fills the format argument of the status strings: it is empty for Normal gifts
        // and holds the CP label for CP gifts.
        val typeText = when (type) {
            CustomGiftType.Normal -> ""
            CustomGiftType.CP -> ResourceHelper.getString(R.string.gift_custom_gift_type_cp)
        }
        val status = GiftStatus.findByStatus(giftInfo.status)
        when (status) {
            GiftStatus.APPROVAL_REJECT -> {
                binding.tvContent.text = ResourceHelper.getString(R.string.gift_type_custom_gift_approve_reject, typeText)
                binding.clOperation.isVisible = true
                // 重新编辑
                binding.btnEdit.isVisible = true
                updatePrimaryButton(false)
            }
            GiftStatus.APPROVED -> {
                // 已通过，显示剩余有效期
                val remainTime = giftInfo.expireTime - System.currentTimeMillis()
                val remainDays = ceilDays(remainTime)
                if (remainDays <= 0) {
                    // 已过期
                    binding.tvContent.text = ResourceHelper.getString(R.string.gift_type_custom_gift_expired, typeText)
                } else {
                    binding.tvContent.text = ResourceHelper.getString(R.string.gift_type_custom_gift_expire_time, typeText, remainDays)
                }
                // Only unexpired Normal gifts can be edited, but the postpone button is shown for
                // every approved gift, even an expired one.
                if (type != CustomGiftType.CP && remainDays > 0) {
                    binding.btnEdit.setVisible()
                } else {
                    binding.btnEdit.setGone()
                }
                binding.clOperation.isVisible = true
                updatePrimaryButton(true, true)
            }
            GiftStatus.OFFLINE -> {
                // 审核中
                binding.tvContent.text = ResourceHelper.getString(R.string.gift_type_custom_gift_approving, typeText)
                binding.clOperation.isVisible = false
            }
            else -> {
                // 其他状态不显示
                binding.clOperation.isVisible = false
                binding.tvContent.text = ""
            }
        }
    }

    /**
     * When updateNum is above 0, the full custom gift page opens with the current gift. Otherwise
     * the operation dialog opens in Modify mode, with a copy of the config whose giftList is
     * emptied.
     */
    private fun handleEditAction() {
        val config = customGiftConfig ?: return
        val customGiftInfo = customGiftInfo ?: return
        val updateNum = customGiftInfo.updateNum
        // A FragmentActivity is required because the dialog is shown through its
        // supportFragmentManager; any other top activity ends the action.
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        if (updateNum > 0) {
            Router.build(topActivity, "/gift/custom_gift")
                .putExtra("extra_custom_gift_info", customGiftInfo)
                .navigate()
        } else {
            (Router.getFragment("/gift/custom_gift_op") as BaseDialogFragment?)?.let {
                it.arguments = Bundle().apply {
                    putParcelable("extra_custom_gift_config", config.copy(giftList = emptyList()))
                    putInt("extra_op_type", CustomizeGiftOpType.Modify.type)
                    putParcelable("extra_custom_gift_info", customGiftInfo)
                }
                it.show(topActivity.supportFragmentManager)
            }
        }
    }

    /**
     * The result depends on the postponable flag from the last updatePrimaryButton call. Postpone
     * opens the operation dialog in Postpone mode; otherwise the custom gift page opens with no
     * gift info, as it does for a user who has not made a gift yet.
     */
    private fun handlePrimaryAction() {
        val config = customGiftConfig ?: return
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity ?: return
        if (postponable) {
            (Router.getFragment("/gift/custom_gift_op") as BaseDialogFragment?)?.let {
                it.arguments = Bundle().apply {
                    putParcelable("extra_custom_gift_config", config.copy(giftList = emptyList()))
                    putInt("extra_op_type", CustomizeGiftOpType.Postpone.type)
                    putParcelable("extra_custom_gift_info", customGiftInfo)
                }
                it.show(topActivity.supportFragmentManager)
            }
        } else {
            Router.build(topActivity, "/gift/custom_gift").navigate()
        }
    }
}
