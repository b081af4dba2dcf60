/*
 * Displays a user's id in one of three styles chosen by setUserInfo: an animated effect for a
 * string good id, a highlighted number for a numeric good id, or the plain short id. XML
 * attributes are read once at construction and decide whether a copy icon shows, whether the plain
 * id gets start padding, and its text color. setUserInfo also installs the click handler. When the
 * copy button is enabled, a click on a good-id user opens UserIdCopyDialog, and for everyone else
 * it copies the short id.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePaddingRelative
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.frame.util.setStartDrawable
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserInfo
import customid.bindGoodsIdView
import customid.setupCustomIdView
import app.ui.binding.UserIdViewBinding
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import app.ui.extensions.setVisibleIf
import app.ui.toast.showResToastDuration

// Shows the user's id; when the copy button is enabled, a click copies the id or opens the copy dialog for good ids.
class UserIdView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = UserIdViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only from the show_copy_btn attribute; it gates both the copy icon and whether clicks do
     * anything.
     */
    private var showCopyBtn: Boolean = false
    private var showBg: Boolean = false
    /**
     * Default white, replaced by the id_text_color attribute or setNormalTextColor, and reapplied
     * only in the plain short-id branch of setUserInfo.
     */
    private var normalTextColor = ResourceHelper.getColorForResId(R.color.white)
    init {
        applyAttributes(context, attrs)
    }

    /**
     * With null attrs the defaults stay: copy icon hidden, no background padding, white text. The
     * TypedArray is recycled after reading because the framework pools it.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserIdView)
            showCopyBtn = typedArray.getBoolean(R.styleable.UserIdView_show_copy_btn, false)
            showBg = typedArray.getBoolean(R.styleable.UserIdView_show_bg, false)
            normalTextColor = typedArray.getColor(
                R.styleable.UserIdView_id_text_color,
                ResourceHelper.getColorForResId(R.color.white)
            )
            typedArray.recycle()
        }
        binding.ivCopy.setVisibleIf(showCopyBtn)
        binding.tvId.setTextColor(normalTextColor)
    }

    private fun copyUserId(userInfo: UserInfo, copyClickStat: (() -> Unit)?) {
        // The stat callback fires on every copy click before either branch, so dialog opens and
        // direct copies are counted alike.
        copyClickStat?.invoke()
        if (userInfo.hasGoodId() || userInfo.hasStrGoodInfo()) {
            UserIdCopyDialog.show(
                context,
                userInfo.strGoodIdInfo,
                userInfo.goodIdInfo,
                userInfo.shortId.toString()
            )
        } else {
            // The toast appears only when copyToClipboard reports success.
            if (copyToClipboard(userInfo.shortId.toString(), userInfo.shortId.toString())) {
                showResToastDuration(R.string.profile_id_copied, 0)
            }
        }
    }

    /**
     * The icon goes on tvId as a start drawable. With a good id at level 58 or above no icon is
     * chosen, so whatever drawable tvId already had stays.
     */
    fun updateCopyIcon(userInfo: UserInfo, copyClickStat: (() -> Unit)? = null) {
        if (showCopyBtn) {
            val iconRes = if (userInfo.goodIdInfo != null) {
                if (userInfo.level < 58) {
                    R.drawable.profile_good_id_copy_ic
                } else {
                    null
                }
            } else {
                R.drawable.profile_copy_ic
            }
            iconRes?.let { binding.tvId.setStartDrawable(iconRes) }
        }
    }

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
        binding.tvId.setTextColor(normalTextColor)
    }

    fun setUserInfo(userInfo: UserInfo, copyClickStat: (() -> Unit)? = null) {
        val strGoodIdInfo = userInfo.strGoodIdInfo
        val goodIdInfo = userInfo.goodIdInfo
        val tvId = binding.tvId
        // A non-empty string good id wins over a numeric one, and a goodId of 0 counts as none.
        // Example: strGoodId empty, goodId 12345 and level 30 take the middle branch and show
        // 12345 in the good-id style.
        if (strGoodIdInfo != null && strGoodIdInfo.strGoodId.isNotEmpty()) {
            // This branch leaves ivGoodId, tvId's text and its padding as earlier calls set them.
            tvId.setInvisible()
            binding.svgaEffectId.setVisible()
            binding.svgaEffectId.bindGoodsIdView(strGoodIdInfo.strGoodId)
        } else if (goodIdInfo != null && goodIdInfo.goodId != 0) {
            // Text is set before the level check, so it is in place even when tvId ends up
            // invisible.
            tvId.text = goodIdInfo.goodId.toString()
            if (userInfo.level < 58) { // 58以前展示ID
                tvId.setVisible()
                binding.svgaEffectId.setGone()
                binding.ivGoodId.setVisible()
                tvId.setTextColor(ResourceHelper.getColorForResId(R.color.color_FFFF4B00))
                tvId.setBackgroundResource(R.drawable.label_good_id_bg)
                updateCopyIcon(userInfo, copyClickStat)
                tvId.updatePaddingRelative(start = ScreenUtil.dpToPx(24f))
            } else { //58以后展示SVGA特效
                tvId.setInvisible()
                binding.svgaEffectId.setVisible()
                binding.svgaEffectId.updateLayoutParams {
                    width = intToIntPx(76)
                }
                binding.svgaEffectId.setupCustomIdView(
                    goodIdInfo.goodId.toString(),
                    R.color.white,
                    R.color.color_FFFFE34E,
                    R.color.color_7D000000
                )
            }
        } else {
            tvId.setVisible()
            binding.svgaEffectId.setGone()
            binding.ivGoodId.visibility = View.GONE
            tvId.setTextColor(normalTextColor)
            tvId.setBackgroundResource(R.drawable.profile_sid_bg)
            // Here profile_copy_ic is chosen whenever goodIdInfo is null, and no stat callback is
            // passed.
            updateCopyIcon(userInfo)
            // Start padding is set in both cases, so the 24dp from the good-id branch does not
            // carry over when the same view is rebound to a plain id.
            if (showBg) {
                tvId.updatePaddingRelative(start = intToIntPx(6))
            } else {
                tvId.updatePaddingRelative(start = 0)
            }
            tvId.text = ResourceHelper.getString(R.string.profile_short_id, userInfo.shortId)
        }

        // Each call replaces the previous listener with one capturing this userInfo. showCopyBtn
        // is read at click time, so with the copy button disabled, clicks do nothing.
        binding.root.setDebouncedClickListener {
            if (!showCopyBtn) return@setDebouncedClickListener
            copyUserId(userInfo, copyClickStat)
        }
    }

    companion object
}
