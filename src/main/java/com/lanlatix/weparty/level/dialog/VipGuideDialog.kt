/*
 * Shows a centered dialog that explains why a VIP-only action was blocked and offers a button to
 * open the VIP web page. The router injection in onCreate fills blockType and blockVipLevel from
 * the arguments. initViews then picks the icon, message and button text from those fields, and
 * onStart sizes and dims the window.
 */
package com.lanlatix.weparty.level.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import app.level.getVipLevelName
import com.lanlatix.weparty.level.R
import com.lanlatix.weparty.module.level.data.VipBlockType
import com.lanlatix.weparty.level.databinding.DialogVipGuideBinding
import app.web.WebUrls

class VipGuideDialog : BaseDialogFragment(R.layout.dialog_vip_guide) {

    /**
     * Compared with the VipBlockType values in initViews; a null or unmatched value leaves an
     * empty message and icon id 0.
     */
    var blockType: Int? = null

    var blockVipLevel: Int? = null

    private val binding by viewBinding(DialogVipGuideBinding::bind)

    override fun initViews() {
        super.initViews()

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnOpen.setOnClickListener {
            val hostActivity = activity ?: return@setOnClickListener
            // A level of 5 gives "?buyLevel=5" after the VIP URL; with no level, the plain URL
            // opens.
            val levelParams = blockVipLevel?.let {
                "?buyLevel=$it"
            } ?: ""

            Router.build(hostActivity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.vipUrl + levelParams)
                .navigate()
            dismiss()
        }

        val iconResId: Int
        val content: String
        when(blockType) {
            VipBlockType.SendVipGift.type -> {
                iconResId = R.drawable.level_vip_gift_icon
                val levelVip = blockVipLevel ?: 0
                // Above level 4, the message and button name the required level; otherwise,
                // including a missing level read as 0, generic wording is shown.
                if (levelVip > 4) {
                    val levelText = getVipLevelName(levelVip)
                    content = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_can_not_send_level_vip_gift, levelText, levelText)
                    binding.btnOpen.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_go_open_vip, levelText)
                } else {
                    content = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_can_not_send_vip_gift)
                    binding.btnOpen.text = ResourceUtil.getString(R.string.level_join_vip)
                }
            }
            VipBlockType.OpenSuperMic.type -> {
                iconResId = R.drawable.level_super_mic_ic
                // Always names level 4, and this branch leaves the button text unchanged.
                content = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_can_not_open_super_mic, getVipLevelName(4))
            }
            else -> {
                iconResId = 0
                content = ""
            }
        }

        binding.ivIcon.setImageResource(iconResId)
        binding.tvContent.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // If there is no dialog or window yet, nothing is changed.
        val w = dialog?.window ?: return
        w.setLayout(ScreenUtil.dpToPx(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
        w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = w.attributes
        attrs.gravity = Gravity.CENTER
        attrs.dimAmount = 0.5f
        // Assigning the attributes back applies the gravity and dim changes to the window.
        w.attributes = attrs
    }
}
