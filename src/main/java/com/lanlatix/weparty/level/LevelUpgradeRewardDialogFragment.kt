/*
 * Shows a level-upgrade reward popup whose target level arrives as a string under
 * "extra_target_vip_level". initViews fills the title and level badge and wires two buttons:
 * close, and go, which routes to "/levelDetail" with the same level string and the current uid.
 * onStart applies a top-anchored, full-height layout with 0.8 dim and no cancel on outside touch.
 */
package com.lanlatix.weparty.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.frame.util.setDebouncedClickListener as throttleClick
import com.lanlatix.frame.aab.util.resColor
import com.lanlatix.frame.aab.util.resString
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.toIntSafely
import com.lanlatix.weparty.level.databinding.DialogLevelUpgradeRewardBinding
import com.lanlatix.weparty.module.profile.ProfileModule
import viewext.setTextGradient

class LevelUpgradeRewardDialogFragment : BaseDialogFragment(R.layout.dialog_level_upgrade_reward) {

    private val binding by viewBinding(DialogLevelUpgradeRewardBinding::bind)

    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // The width wraps the content while the height fills the screen. The dim is lighter than
        // the 1f used by LevelUpgradeDialog.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.dimAmount = 0.8f
        window.attributes = layoutParams
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        // Without a top activity, nothing is bound or wired and the dialog stays as laid out. The
        // captured activity is reused later by the go button.
        val activity = AppUtil.getTopActivity() ?: return
        // A missing argument fills both placeholders with an empty string.
        binding.tvTitle.text = R.string.level_upgrade_reward_title.resString(getLevel() ?: "", getLevel() ?: "")
        binding.tvTitle.setTextGradient(
            listOf(
                com.lanlatix.weparty.R.color.color_FFFFD598.resColor(),
                com.lanlatix.weparty.R.color.color_FFFFF3DB.resColor()
            ),
            listOf(0f, 1f)
        )
        // Only a level above zero reaches setLevel; for example, "7" shows level 7. Any other
        // result leaves the level view unchanged.
        val v = getLevel().toIntSafely()
        if (v > 0) {
            binding.vLevelView.setLevel(v)
        }
        binding.ivClose.throttleClick {
            dismiss()
        }
        binding.tvGo.throttleClick {
            // Passes the raw level string on unchanged, including null, together with the current
            // uid.
            Router.build(activity, "/levelDetail").putStringExtra("extra_target_vip_level", getLevel()).putLongExtra("extra_uid", ProfileModule.getCurrentUid()).navigate()
            dismiss()
        }
    }

    /**
     * Read fresh from the arguments on every call, so it returns null whenever the key is absent.
     */
    private fun getLevel(): String? {
        return arguments?.getString("extra_target_vip_level")
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }
}
