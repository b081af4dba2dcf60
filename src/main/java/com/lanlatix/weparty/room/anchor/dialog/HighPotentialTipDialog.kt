/*
 * Centered tip dialog that shows a user's avatar image and closes when its close button is tapped.
 * Router.inject in onCreate lets injected fields such as avatar be filled. onStart then sizes and
 * styles the window, and initViews loads the avatar and wires the close button. avatar is read
 * only once, in initViews, so it must be set before that runs.
 */
package com.lanlatix.weparty.room.anchor.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.DialogHighPotentialTipDialogBinding

class HighPotentialTipDialog : BaseDialogFragment(R.layout.dialog_high_potential_tip_dialog) {
    private val binding by viewBinding(DialogHighPotentialTipDialogBinding::bind)

    var avatar: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // dialog is null when the fragment is not showing one, and then nothing is styled.
        val dialog = dialog ?: return
        dialog.window?.apply {
            // The width is fixed at 303dp converted to pixels, and the height follows the content.
            setLayout(ScreenUtil.dp2px(303f), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // attributes is modified and then reassigned, so the window applies the centered
            // gravity and the 70% dim behind the dialog.
            val params = attributes.apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                dimAmount = 0.7f
            }
            attributes = params
        }
    }

    override fun initViews() {
        super.initViews()
        binding.ivAvatar.apply {
            // A null avatar is passed to setImageUrl unchanged.
            setImageUrl(avatar)
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
