/*
 * Shows a full-width dialog pinned to the top of the screen that asks whether to leave or minimize
 * the current room, and reports the choice through a RoomCloseListener. Each button calls the
 * listener at most once, clears it and dismisses. Leaving while a PK is running first asks for
 * confirmation in a nested dialog. A flag read from the invited-bell manager at construction
 * decides both whether the extra tip row shows and how tall the window is in onStart.
 */
package com.lanlatix.weparty.room.minimize.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.dp
import statusbar.StatusBarUtil
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.invite.manager.getInvitedBellManager
import com.lanlatix.weparty.room.micseat.pk.PKSeatsTemplate
import com.lanlatix.weparty.room.sdk.service.getRoomService
import databinding.DialogRoomCloseTipBinding
import invitedata.InvitedBellHeadlineData
import roomclosetip.RoomCloseListener
import com.lanlatix.frame.util.setDebouncedClickListener
import viewext.hide
import viewext.setVisible
import viewext.show

class RoomCloseTipDialog : BaseDialogFragment(R.layout.dialog_room_close_tip) {

    private val binding by viewBinding(DialogRoomCloseTipBinding::bind)
    var closeRoomActionListener: RoomCloseListener? = null

    /**
     * Read once when the dialog object is created, so later changes in the manager neither resize
     * the window nor toggle the row while this instance lives.
     */
    private val canShowNextInvitedBellLayout: Boolean = getInvitedBellManager().canShowNext()

    override fun initViews() {
        super.initViews()
        // CHAT and LUDO show the left block and CLUB hides it; any other room type keeps the
        // layout's default visibility.
        when (getRoomService().getAttrController().resolveRoomType()) {
            RoomType.CHAT -> binding.clLeft.show()
            RoomType.LUDO -> binding.clLeft.show()
            RoomType.CLUB -> binding.clLeft.hide()
            else -> {}
        }

        binding.btnLeave.setOnClickListener {
            val currentMember = getRoomService().memberController().findMember(ProfileManager.getMyUid())
            // During a running PK, leaving goes through a confirmation dialog; cancelling it
            // leaves this dialog open and the listener untouched.
            if (PKSeatsTemplate.isPkRunning(currentMember)) {
                CommonDialog.Builder()
                    .setMessage(ResourceUtil.getString(R.string.room_pk_leave_room_tip))
                    .setOnPositive {
                        closeRoomActionListener?.onRoomCloseClick()
                        // Clearing the listener keeps a second tap from reporting the choice
                        // again.
                        closeRoomActionListener = null
                        dismiss()
                    }
                    .setThemeColor(CommonThemeColor.PINK.value)
                    .setCancelable(true)
                    .show(childFragmentManager)
            } else {
                closeRoomActionListener?.onRoomCloseClick()
                closeRoomActionListener = null
                dismiss()
            }
        }
        binding.btnCancel.setOnClickListener {
            closeRoomActionListener?.onRoomMinimizeClick()
            closeRoomActionListener = null
            dismiss()
        }

        initInvitedBellNextTip()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the full-screen theme takes
        // effect.
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val window = dialog?.window ?: return
        window.apply {
            // For example, with the tip row shown the window height is dp(320) plus the status bar
            // height, and without it dp(160) plus the same.
            val heightDp = if (canShowNextInvitedBellLayout) {
                320f
            } else {
                160f
            }
            val statusBarHeight = StatusBarUtil.statusBarHeight(context)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dp(heightDp) + statusBarHeight)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes.apply {
                gravity = Gravity.TOP
            }
            setWindowAnimations(R.style.RoomCloseTipDialogAnim)
            // The edited attributes are assigned back so the top gravity reaches the window.
            attributes = params
        }
    }

    private fun initInvitedBellNextTip() {
        binding.invitedBellNextTipRootLayout.setVisible(canShowNextInvitedBellLayout)

        binding.invitedBellNextTipRootLayout.setDebouncedClickListener {
            // Dismissal happens only when nextInvitedBell invokes this callback, so its timing
            // rests with the manager.
            getInvitedBellManager().nextInvitedBell {
                dismiss()
            }
        }

        // 显示当前提示信息
        val tip = getInvitedBellManager().currentTip()
        // With no current tip, the view is left unbound.
        tip?.let {
            binding.invitedBellNextTipView.bind(InvitedBellHeadlineData(it.roomId, it.name, it.avatar))
        }
    }

    companion object {
        /**
         * Returns a new dialog with the listener already set, so it is in place before either
         * button can be tapped.
         */
        fun newInstance(listener: RoomCloseListener): RoomCloseTipDialog {
            return RoomCloseTipDialog().apply {
                closeRoomActionListener = listener
            }
        }
    }

    override val fgTag: String = "RoomCloseTipDialog"
}
