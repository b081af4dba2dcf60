/*
 * A dialog that shows the room invite bell guide. It fills a headline preview with the current
 * user's name, avatar URL and room id. It pops in three layers one after another with scale and
 * fade animations and paints the title with a gradient. The window takes the full width and 90% of
 * the screen height, is centered, has a transparent background, and dims what lies behind it.
 */
package com.lanlatix.weparty.room.invite

import viewext.TextGradientUtil
import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.databinding.DialogNewRoomInviteGuideBinding

class RoomInviteBellGuideDialogFragment: BaseDialogFragment(R.layout.dialog_new_room_invite_guide) {

    private val binding by viewBinding(DialogNewRoomInviteGuideBinding::bind)
    /**
     * Fixed when the fragment is constructed; for example, a screen height of 2000 gives 1800.
     */
    private val dialogHeight = (ScreenUtil.getScreenHeight() * 0.9).toInt()

    private fun initGuideHeadlineData(){
        val info = ProfileManager.Defaults.getMyUserInfo()
        // Falls back to "xxx" as the name, an empty avatar URL and room id 0 when the data is
        // missing.
        val nickName = info?.name ?: "xxx"
        val roomId = RoomManager.getRoomId() ?: 0
        binding.headlineLayout.bind(roomId.toString(), info?.url ?: "", nickName)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimation(view: View, startDelay: Long) {
        // Starting hidden and at zero scale keeps the view from showing at full size while its
        // start delay runs.
        view.scaleX = 0f
        view.scaleY = 0f
        view.alpha = 0f
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        animatorSet.startDelay = startDelay
        animatorSet.start()
    }

    override fun initViews() {
        super.initViews()
        initGuideHeadlineData()
        startAnimation(binding.layer1, 0)
        // Staggered by 100 ms, so the layers appear in order: 0, 100 and 200 ms.
        startAnimation(binding.layer2, 100)
        startAnimation(binding.layer3, 200)
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        TextGradientUtil.setGradient(binding.titleTv)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        // Runs after super, so these size, gravity and dim values are the ones applied last.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.6f
        window.attributes = lp
    }
}
