/*
 * Shows a single room gift notice: the sender's avatar and name, the receiver's name, the gift
 * image and a count, plus a send-back button when the current user is the receiver. showGiftNotice
 * renders one of three payloads. A gift notify takes precedence and returns early. Otherwise a
 * plain notice is applied, then a backpack notify can override its image and count. Across calls
 * the view keeps lastComboTarget, so a combo target is not replayed on consecutive notices. A
 * lazily created runnable hides the combo-target animation two seconds after it is shown and is
 * cancelled on detach.
 */
package com.lanlatix.weparty.module.gift.effect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.ext.setBuilderSpanSafe
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ContextStateUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import app.gift.asset.getAssetName
import app.gift.model.SendBackpackItemNotify
import app.gift.model.SendGiftNotify
import app.level.isSVipSixOrAbove
import app.ui.binding.SendGiftNoticeBinding
import app.ui.extensions.findBaseActivity
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.gift.data.ComboTarget
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel
import com.lanlatix.weparty.module.room.data.RoomMember
import com.opensource.svgaplayer.FillMode

/**
 * 送礼提示
 */
class SendGiftNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SendGiftNoticeBinding = SendGiftNoticeBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Set once at construction, so this fill mode applies to every combo-target asset shown
        // later.
        binding.comboTargetTip.fillMode = FillMode.Clear

    }

    /**
     * Holds the target matched by the previous gift notify, including null, so the tip plays only
     * when the matched target changes.
     */
    private var lastComboTarget: ComboTarget? = null

    /**
     * Opens the send panel with the sender's uid, so the receiver can send a gift back.
     */
    private fun onSendBackClick(fromMember: RoomMember, view: View) {
        showSendGiftPanel(binding.rootView.findBaseActivity(), fromMember.uid)
    }

    /**
     * 隐藏 combo 中礼物的激活光效
     */
    private fun hideLightView() {
        binding.light.setGone()
    }

    private fun resetGiftCountScale() {
        binding.giftNumText.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
    }

    /**
     * Does nothing if the activity is not a BaseActivity or the router returns no fragment; the
     * uid reaches the panel as the "extra_uid" argument.
     */
    fun showSendGiftPanel(activity: Activity?, uid: Long) {
        val act = activity as? BaseActivity ?: return
        val fragment = Router.getFragment("/room/send_gift_panel") as BaseDialogFragment?
        if (fragment != null) {
            val bundle = Bundle()
            bundle.putLong("extra_uid", uid)
            fragment.arguments = bundle
            val supportFragmentManager = act.supportFragmentManager
            fragment.show(supportFragmentManager, "SendGiftPanel")
        }
    }

    /**
     * A single lazily created instance is needed, because removeUiCallbacks can only cancel the
     * exact runnable that was posted; it also skips view access once the activity is invalid.
     */
    private val hideComboTargetRunnable: Runnable by lazy {
        Runnable {
            if (ContextStateUtil.isActivityInvalid(context)) {
                return@Runnable
            }
            runOnUiThread {
                binding.comboTargetTip.setInvisible()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending hide, so it cannot run against a detached view.
        removeUiCallbacks(hideComboTargetRunnable)
    }

    @SuppressLint("SetTextI18n")
    fun showGiftNotice(
        fromMember: RoomMember,
        toMember: RoomMember,
        backpackNotify: SendBackpackItemNotify?,
        giftNotify: SendGiftNotify?,
        notice: SendGiftNotice?
    ) {
        // setInvisible rather than setGone keeps the button's space, so the layout does not shift
        // between notices.
        if (toMember.uid == ProfileModule.getCurrentSid()) {
            binding.sendBack.setVisible()
            binding.sendBack.setOnClickListener {
                onSendBackClick(fromMember, it)
            }
        } else {
            binding.sendBack.setInvisible()
        }

        binding.avatar.setImageUrl(fromMember.avatarUrl)
        binding.giftImage.setImageUrl(giftNotify?.giftInfo?.iconUrl)
        binding.senderName.setDisplayName(fromMember.uid, fromMember.name)
        binding.receiverName.setDisplayName(toMember.uid, toMember.name)

        // A framed background needs both SVIP level THREE or higher and the config flag
        // roomSendGiftFrame; a missing config counts as false.
        val sVipLevel = fromMember.sVipLevel
        val sVipConfig = LevelModule.getLevelIcon(sVipLevel)
        val isNeedChange = sVipConfig?.roomSendGiftFrame ?: false
        if (giftNotify != null) {
            if (sVipLevel >= SVIPLevel.THREE.level && isNeedChange) {
                // 背景全靠挂
                if (isSVipSixOrAbove(sVipLevel)) {
                    binding.bigBackground.setVisible()
                    binding.background.setInvisible()
                    binding.bigBackground.setUrl(LevelModule.getLevelIcon(sVipLevel)?.roomSendGiftFrameDynamicUrl)
                    val params = binding.avatar.layoutParams as MarginLayoutParams
                    params.leftMargin = ScreenUtil.dpToPx(8f)
                    binding.avatar.layoutParams = params
                } else {
                    binding.bigBackground.setGone()
                    binding.background.setVisible()
                    val layoutParams = binding.background.layoutParams
                    layoutParams.height = ScreenUtil.dpToPx(50f)
                    binding.background.layoutParams = layoutParams
                    val params = binding.avatar.layoutParams as MarginLayoutParams
                    params.leftMargin = ScreenUtil.dpToPx(8f)
                    binding.avatar.layoutParams = params
                    binding.background.setUrl(LevelModule.getLevelIcon(sVipLevel)?.roomSendGiftFrameDynamicUrl)
                }
            } else {
                // Default style: 36dp height, a 4dp avatar margin and a drawable chosen by whether
                // the current user is the receiver.
                binding.bigBackground.setGone()
                binding.background.setVisible()
                val resource =
                    if (toMember.uid == ProfileModule.getCurrentSid()) R.drawable.gift_send_to_me_notice_bg else R.drawable.gift_send_notice_bg
                binding.background.setImageResource(resource)
                val layoutParams = binding.background.layoutParams
                layoutParams.height = ScreenUtil.dpToPx(36f)
                binding.background.layoutParams = layoutParams
                val params = binding.avatar.layoutParams as MarginLayoutParams
                params.leftMargin = ScreenUtil.dpToPx(4f)
                binding.avatar.layoutParams = params
            }

            val comboCount = giftNotify.combo
            // Only a combo of exactly 99 sweeps the light 112dp across in 500ms, and then hides
            // it.
            if (comboCount == 99) {
                binding.light.setVisible()
                binding.light.translationX = 0f
                binding.light.animate()
                    .translationX(ScreenUtil.dpToPx(112f).toFloat())
                    .setDuration(500L)
                    .withEndAction {
                        hideLightView()
                    }
                    .start()
            } else {
                binding.light.setGone()
            }

            // Text and pulse size depend on the combo. A newly matched target shows the combo at
            // 1.4x. Otherwise a combo above 1 shows the combo at 1.1x. Otherwise the plain count
            // shows at 1.0x. Example: combo 1 with count 5 gives "x5" with no pulse; combo 3 with
            // no new target gives "x3" pulsing to 1.1.
            var comboNumber: Int = giftNotify.count
            var comboTarget: ComboTarget? = ComboTarget.findByCount(comboCount)
            if (lastComboTarget == comboTarget) {
                comboTarget = null
            } else {
                lastComboTarget = comboTarget
            }
            var numScale = 1.0f
            if (comboTarget != null) {
                comboNumber = giftNotify.combo
                numScale = 1.4f
            } else if (comboCount > 1) {
                comboNumber = giftNotify.combo
                numScale = 1.1f
            }

            // The 16sp size span covers only index 0 to 1, the leading "x", leaving the digits at
            // the view's own size.
            val giftCountBuilder = SpannableStringBuilder("x$comboNumber")
            giftCountBuilder.setBuilderSpanSafe(
                AbsoluteSizeSpan(ScreenUtil.spToPx(16f)),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Resetting the scale first stops an unfinished earlier pulse from leaving the count
            // enlarged.
            binding.giftNumText.scaleX = 1f
            binding.giftNumText.scaleY = 1f
            binding.giftNumText.setText(giftCountBuilder)
            if (numScale > 1f) {
                // ViewPropertyAnimator starts on its own; the end action animates the count back
                // to 1x over another 100ms.
                binding.giftNumText.animate()
                    .scaleX(numScale)
                    .scaleY(numScale)
                    .setDuration(100L)
                    .withEndAction {
                        resetGiftCountScale()
                    }
            }

            // Restarts the asset, then replaces any pending hide with a fresh 2000ms one, so a new
            // target reached quickly gets its full display time.
            if (comboTarget != null) {
                binding.comboTargetTip.OooOO0()
                binding.comboTargetTip.setVisible()
                binding.comboTargetTip.setAsset(getAssetName(comboTarget))
                removeUiCallbacks(hideComboTargetRunnable)
                postOnUiThreadDelayed(hideComboTargetRunnable, 2000L)
            }
            // Returning here means a backpack notify passed with a gift notify is ignored.
            return
        } else if (notice != null) {
            // This path sets neither the background, the light nor the number span, so those keep
            // whatever an earlier call left.
            val giftCountBuilder = SpannableStringBuilder("x${notice.giftCount}")
            binding.giftNumText.setText(giftCountBuilder)
            binding.giftImage.setImageUrl(notice.giftIcon)
        }

        // Runs after the notice branch, so when both are given the backpack image and count win.
        if (backpackNotify != null) {
            binding.giftImage.setImageUrl(backpackNotify.previewUrl)
            val giftCountBuilder = SpannableStringBuilder("x${backpackNotify.giftCount}")
            giftCountBuilder.setBuilderSpanSafe(
                AbsoluteSizeSpan(ScreenUtil.spToPx(16f)),
                0,
                1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.giftNumText.setText(giftCountBuilder)
        }
    }
}
