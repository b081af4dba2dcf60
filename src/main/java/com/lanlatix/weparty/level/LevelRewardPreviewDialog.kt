/*
 * Shows a full-screen dialog with one reward image and an optional gradient title. The reward name
 * and image address come from the fragment arguments under "key_reward_name" and "key_reward_img".
 * They are read in onCreate, used by initViews, and the window is resized in onStart.
 */
package com.lanlatix.weparty.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.level.databinding.DialogLevelRewardPreviewBinding
import viewext.TextGradientUtil
import viewext.gone
import viewext.visible

class LevelRewardPreviewDialog : BaseDialogFragment(R.layout.dialog_level_reward_preview) {

    companion object {
        const val TAG = "LevelRewardPreviewDialog"
    }

    override val fgTag: String
        get() = TAG

    override val canceledOnTouchOutside: Boolean
        get() = false

    private val binding by viewBinding(DialogLevelRewardPreviewBinding::bind)

    var rewardName: String? = null

    var imgUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so it applies to the window
        // that is created.
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
        // When arguments exist, these lines replace any name or image set directly on the
        // properties; a missing key makes the value null.
        rewardName = arguments?.getString("key_reward_name")
        imgUrl = arguments?.getString("key_reward_img")
    }

    override fun initViews() {
        // A null or empty name hides the whole title row, both side images included, so the image
        // is shown without a heading.
        if (rewardName.isNullOrEmpty()) {
            binding.ivTitleLeft.gone()
            binding.tvTitle.gone()
            binding.ivTitleRight.gone()
        } else {
            binding.ivTitleLeft.visible()
            binding.tvTitle.visible()
            binding.ivTitleRight.visible()
            binding.tvTitle.text = rewardName
            TextGradientUtil.applyGradient(
                binding.tvTitle,
                listOf(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFD598),
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFF3DB)
                ),
                listOf(0F, 1F)
            )
        }
        binding.ivReward.setImageURI(imgUrl)
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val window = dialog?.window ?: return
        // Unlike the medal preview, the window fills the whole screen, is anchored to the top, and
        // dims the content behind it by 0.85.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.TOP
        params.dimAmount = 0.85f
        window.attributes = params
    }
}
