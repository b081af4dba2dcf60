/*
 * Shows a header bar for one custom gift slot (Normal or CP), with a status message and up to two
 * buttons. bindGift must be called first. It stores the config and gift info that both click
 * handlers read, and it sets the postpone flag through setActionVisible. The flag decides whether
 * the postpone/set button opens the operation dialog or the create page. Clicks do nothing until a
 * config is bound or while the current activity is not a FragmentActivity.
 */
package com.lanlatix.weparty.room.gift.header

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ceilHours
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import com.lanlatix.weparty.module.gift.data.CustomizeGiftOpType
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftStatus
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.RoomCustomizeGiftHeaderBarBinding

class RoomCustomizeGiftHeaderBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * True when the visible action button means "postpone" rather than "set". It is written only
     * by setActionVisible when the button is shown, and read by openPostponeOrCreateGift.
     */
    private var postpone = false

    val binding = RoomCustomizeGiftHeaderBarBinding.inflate(LayoutInflater.from(context), this, true)

    var customGiftConfig: CustomGiftConfig? = null

    var customGiftInfo: GiftInfo? = null

    init {
        binding.btnPostpone.setOnClickListener {
            openPostponeOrCreateGift()
        }

        binding.btnModify.setOnClickListener {
            openModifyGift()
        }
    }

    private fun openModifyGift() {
        val config = customGiftConfig ?: return
        val info = customGiftInfo ?: return
        // A positive updateNum sends the user to the full custom gift page with the existing info.
        // Zero or less opens the operation dialog in Modify mode instead.
        val status = info.updateNum
        val activity = (AppUtil.currentActivity() as? FragmentActivity) ?: return

        if (status > 0) {
            Router
                .build(activity, "/gift/custom_gift")
                .putExtra("extra_custom_gift_info", customGiftInfo)
                .navigate()
        } else {
            val fragment = Router.getFragment("/gift/custom_gift_op") as BaseDialogFragment?
            fragment?.apply {
                arguments = Bundle().apply {
                    // The config goes into the bundle with its gift list emptied. Only the
                    // remaining fields reach the dialog.
                    putParcelable("extra_custom_gift_config", config.copy(giftList = emptyList()))
                    putInt("extra_op_type", CustomizeGiftOpType.Modify.type)
                    putParcelable("extra_custom_gift_info", customGiftInfo)
                }
                show(activity.supportFragmentManager)
            }
        }
    }

    private fun openPostponeOrCreateGift() {
        val config = customGiftConfig ?: return
        val activity = (AppUtil.currentActivity() as? FragmentActivity) ?: return

        // With postpone set, the dialog opens in Postpone mode with the current gift info.
        // Otherwise the create page opens with no extras.
        if (postpone) {
            val fragment = Router.getFragment("/gift/custom_gift_op") as BaseDialogFragment?
            fragment?.apply {
                arguments = Bundle().apply {
                    putParcelable("extra_custom_gift_config", config.copy(giftList = emptyList()))
                    putInt("extra_op_type", CustomizeGiftOpType.Postpone.type)
                    putParcelable("extra_custom_gift_info", customGiftInfo)
                }
                show(activity.supportFragmentManager)
            }
        } else {
            Router
                .build(activity, "/gift/custom_gift")
                .navigate()
        }

    }

    private fun setActionVisible(visible: Boolean, postponeAction: Boolean = false) {
        if (!visible) {
            binding.btnPostpone.visibility = GONE
        } else {
            // The flag is updated only when the button is shown. Hiding keeps the old value, but a
            // hidden button cannot be clicked.
            postpone = postponeAction
            binding.btnPostpone.visibility = VISIBLE
            if (postponeAction) {
                binding.btnPostpone.text = ResourceUtil.getString(R.string.room_postpone)
            } else {
                binding.btnPostpone.text = ResourceUtil.getString(R.string.room_set)
            }
        }
    }

    fun bindGift(type: CustomGiftType, info: GiftInfo?, config: CustomGiftConfig) {
        this.customGiftConfig = config
        customGiftInfo = info
        val icon = when (type) {
            CustomGiftType.Normal -> R.drawable.room_customize_gift_left_ic
            CustomGiftType.CP -> R.drawable.room_cp_custom_gift_ic
        }
        binding.ivGift.setImageDrawable(ResourceUtil.getDrawable(icon))

        // Only a Normal slot without info offers creation. A CP slot without info falls to the
        // else branch and hides the whole bar.
        if (type == CustomGiftType.Normal && info == null) {
            // 新建
            val user = ProfileManager.Defaults.currentUserInfo()
            // With no current user the level counts as 0. For example, with config.userLevel 10
            // and a user level of 8, the limit message is shown and the actions are hidden.
            val level = user?.level ?: 0
            if (level >= config.userLevel) {
                // 可以设置
                binding.tvMessage.text = ResourceUtil.getString(R.string.room_custom_gift_can_custom)
                binding.layoutAction.visibility = VISIBLE
                binding.btnModify.visibility = GONE
                // Creation shows only the "set" button. The modify button stays hidden because
                // there is no gift to modify yet.
                setActionVisible(true, false)
            } else {
                // 用户等级不够
                binding.tvMessage.text = ResourceUtil.getString(R.string.room_custom_gift_limit, config.userLevel)
                binding.layoutAction.visibility = GONE
            }
        } else {
            // 已设置礼物
            if (info == null) {
                binding.root.visibility = GONE
                return
            }
            // The bar is shown again here because an earlier bind with null info may have hidden
            // it.
            binding.root.visibility = VISIBLE
            val giftTypeName = when (type) {
                // Normal gifts insert an empty type name into the status strings, and CP gifts
                // insert the CP label.
                CustomGiftType.Normal -> ""
                CustomGiftType.CP -> ResourceUtil.getString(R.string.room_custom_gift_type_cp)
            }
            val giftStatus = GiftStatus.findByStatus(info.status)

            when (giftStatus) {
                // A rejected gift can only be modified, so the postpone/set button is hidden.
                GiftStatus.APPROVAL_REJECT -> {
                    binding.tvMessage.text = ResourceUtil.getString(R.string.room_type_custom_gift_approve_reject, giftTypeName)
                    binding.layoutAction.visibility = VISIBLE
                    binding.btnModify.visibility = VISIBLE
                    setActionVisible(false, false)
                }
                GiftStatus.APPROVED -> {
                    // The remaining time is in milliseconds and is turned into whole hours by
                    // ceilHours. When the result is zero or less, the expired text replaces the
                    // countdown and modify is hidden.
                    val remainTime = info.expireTime - System.currentTimeMillis()
                    val remainHours = ceilHours(remainTime)
                    if (remainHours <= 0) {
                        binding.btnModify.visibility = GONE
                        binding.tvMessage.text = ResourceUtil.getString(R.string.room_type_custom_gift_expired, giftTypeName)
                    } else {
                        binding.btnModify.visibility = VISIBLE
                        binding.tvMessage.text = ResourceUtil.getString(R.string.room_type_custom_gift_expire_time, giftTypeName, remainHours)
                    }
                    binding.layoutAction.visibility = VISIBLE
                    // Approved gifts show the postpone button whether or not they have expired.
                    setActionVisible(true, true)
                }
                GiftStatus.OFFLINE -> {
                    binding.tvMessage.text = ResourceUtil.getString(R.string.room_type_custom_gift_approving, giftTypeName)
                    // This status shows the approving message and offers no actions.
                    binding.layoutAction.visibility = GONE
                }
                else -> {
                    binding.layoutAction.visibility = GONE
                    // Any other or unknown status clears the message and hides the actions.
                    binding.tvMessage.text = ""
                }
            }
        }
    }
}
