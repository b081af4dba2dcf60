/*
 * Shows a full-screen level-upgrade popup built from the LevelUpgradeNotify that onCreate reads
 * from the "upgrade_notify" argument. initViews then sets the title and level badge from curLevel,
 * picks the button text and click action from issueReward, and posts the scale-in animation and
 * the auto-dismiss timer. onStart re-applies the window layout each time the fragment starts,
 * onResume reports a show event, and onDestroy cancels the pending timer. The argument has to be
 * set before the dialog is shown, because only onCreate reads it.
 */
package com.lanlatix.weparty.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.resColor
import com.lanlatix.frame.aab.util.resString
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.ext.isFragmentValid
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.cancelMainRunnable
import com.lanlatix.frame.util.runOnMainDelay
import com.lanlatix.weparty.module.level.data.LevelUpgradeNotify
import com.lanlatix.weparty.level.databinding.DialogLevelUpgradeBinding
import com.lanlatix.weparty.level.stat.LevelWindowStatEvent
import dialog.show.DialogShower as ShowableDialog
import viewext.gone
import viewext.setTextGradient
import viewext.visible

class LevelUpgradeDialog : BaseDialogFragment(R.layout.dialog_level_upgrade), ShowableDialog {
    private val binding by viewBinding(DialogLevelUpgradeBinding::bind)

    /**
     * Posted with a 10000 ms delay in initViews and cancelled in onDestroy, so it cannot fire on a
     * destroyed fragment. It may fire after the state was saved (the app in the background), so
     * it dismisses allowing state loss.
     */
    private val dismissRunnable = Runnable {
        dismissAllowingStateLoss()
    }

    private var notify: LevelUpgradeNotify? = null

    override fun showDialog(fragmentManager: FragmentManager) {
        show(fragmentManager)
    }

    /**
     * Uses plain dismiss, unlike the timer, so calling it after the state was saved is not covered
     * the way dismissAllowingStateLoss is.
     */
    fun dismissDialog() {
        dismiss()
    }

    /**
     * Returns without change if the dialog or its window does not exist yet. The params object is
     * written back through window.attributes, because editing the returned object alone does not
     * apply it. A dimAmount of 1f fully darkens whatever is behind the dialog.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.TOP
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 1f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun initViews() {
        super.initViews()
        // A null notify or a false issueReward takes the else branch, which shows the close label.
        // Both branches report the same OK button click before dismissing.
        if (notify?.issueReward == true) {
            binding.tvIssueReward.visible()
            binding.btnAction.text = R.string.level_upgrade_go_and_check.resString()
            binding.btnAction.setOnClickListener {
                LevelWindowStatEvent(CommonEventValue.Action.BTN_CLICK).also { event ->
                    event.btn.setValue(LevelWindowStatEvent.Btn.OK)
                    event.report()
                }
                // Navigation to the backpack runs only while the fragment is attached to an
                // activity, but the dialog is dismissed either way.
                activity?.let { activity ->
                    Router.build(activity, "/backpack").navigate()
                }
                dismiss()
            }
        } else {
            binding.tvIssueReward.gone()
            binding.btnAction.text = R.string.level_upgrade_close.resString()
            binding.btnAction.setOnClickListener {
                LevelWindowStatEvent(CommonEventValue.Action.BTN_CLICK).also { event ->
                    event.btn.setValue(LevelWindowStatEvent.Btn.OK)
                    event.report()
                }
                dismiss()
            }
        }
        // With a null notify, the title and level view keep their layout defaults. For example,
        // curLevel 5 formats the title string with "5".
        notify?.let {
            val targetLevel = it.curLevel
            binding.tvTitle.text =
                R.string.level_upgrade_dialog_title.resString(targetLevel.toString())
            binding.tvTitle.setTextGradient(
                listOf(
                    com.lanlatix.weparty.R.color.color_FFFFD598.resColor(),
                    com.lanlatix.weparty.R.color.color_FFFFF3DB.resColor()
                ),
                listOf(0f, 1f)
            )
            binding.vLevelView.setLevel(targetLevel)
        }
       // Posting defers the animation until vLevelView is attached and laid out. By then the
       // fragment may be gone, which is why playEnterAnim checks isFragmentValid first.
       binding.vLevelView.post {
            playEnterAnim()
        }

        dismissRunnable.runOnMainDelay(10000)
    }

    private fun playEnterAnim() {
        if (!isFragmentValid) {
            return
        }
        binding.vLevelView.visible()
        // Scales both axes from 0 to 1 around the view's centre (0.5 relative to itself).
        // fillAfter keeps the full size once the 800 ms run ends.
        binding.vLevelView.startAnimation(ScaleAnimation(
            0f,
            1f,
            0f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        ).apply {
            duration = 800
            fillAfter = true
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is created, which is why this call sits in
        // onCreate rather than in initViews.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
        notify = this.arguments?.getParcelable("upgrade_notify")
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissRunnable.cancelMainRunnable()
    }

    /**
     * Reported on every resume, so returning from the background logs another show.
     */
    override fun onResume() {
        super.onResume()
        LevelWindowStatEvent(CommonEventValue.Action.SHOW).also { event ->
            event.page.setValue(LevelWindowStatEvent.PAGE.LEVEL_WINDOW)
            event.report()
        }
    }

    /**
     * The dialog window exists by onStart, so its attributes can be applied here.
     */
    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }
}
