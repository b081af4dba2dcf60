/*
 * Shows a completion dialog whose button opens the "/roomTask" route through Router. The button
 * pulses in scale for as long as the dialog shows. In onStart the window is resized to full width
 * and 80% of screen height with a transparent background, and outside taps cancel it.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.roomtask.R
import databinding.DialogNewOwnerRoomTaskCompleteBinding

class AllNewRoomTaskCompleteDialog : BaseDialogFragment(R.layout.dialog_new_owner_room_task_complete) {

    companion object {
        private const val TAG = "AllNewRoomTaskCompleteDialog"
    }

    private val binding by viewBinding(DialogNewOwnerRoomTaskCompleteBinding::bind)

    override fun initViews() {
        super.initViews()
        binding.btnGo.setOnClickListener {
            // The fragment may be detached when the click arrives, so navigation is skipped if
            // context is null.
            val context = context ?: return@setOnClickListener
            Router.build(context, "/roomTask")
                .navigate()
        }
        doBtnAnim()
    }

    private fun doBtnAnim() {
        val pScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f)
        val pScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f)
        // First grows the button once from 1 to 1.2.
        val oa1: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.btnGo, pScaleX, pScaleY)
        oa1.repeatCount = 0
        oa1.repeatMode = ObjectAnimator.RESTART

        val pScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1f)
        val pScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1f)
        // Then repeats 1.2 to 1 and back forever, so the set never ends and the button keeps
        // pulsing.
        val oa2: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.btnGo, pScaleX2, pScaleY2)
        oa2.repeatCount = ObjectAnimator.INFINITE
        oa2.repeatMode = ObjectAnimator.REVERSE

        AnimatorSet().apply {
            // The set's 600 ms duration is applied to each child animator, giving each half of the
            // pulse 600 ms.
            duration = 600
            playSequentially(oa1, oa2)
            start()
        }
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val dialog: Dialog? = getDialog()
        if (dialog == null) {
            return
        }
        val window: Window? = dialog.window
        if (window == null) {
            return
        }
        // For example, a 2400 px screen height gives a 1920 px window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtil.getScreenHeight() * 0.8f).toInt())
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
    }
}
