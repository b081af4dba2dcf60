/*
 * Shows a dialog that lets the user grab a red packet; the packet, a room id and an auto-dismiss
 * flag come in through arguments. A grab click asks RedPacketViewModel to grab it. On success, or
 * when the packet was already grabbed, the dialog dismisses and routes to the grab result screen.
 * A completed packet swaps to the complete view instead. The isOpen flag set along the way is read
 * once on dismissal, when the red packet manager is told whether the packet was opened.
 */
package com.lanlatix.weparty.game.redpacket.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postMainDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.game.data.RedPacketGrabComplete
import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.module.game.data.RedPacketHasGrabbed
import com.lanlatix.weparty.game.databinding.DialogGrabRedPacketBinding
import com.lanlatix.weparty.game.redpacket.manager.getRedPacketManager
import com.lanlatix.weparty.game.redpacket.viewmodel.RedPacketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import resource.Resource
import app.ui.toast.showError

class GrabRedPacketDialog : BaseDialogFragment(R.layout.dialog_grab_red_packet) {

    override val fgTag: String = "GrabRedPacketDialog"

    private var redPacketInfo: RedPacketInfo? = null
    private var autoDismiss: Boolean = false
    private var roomId: Long = 0
    private val binding by viewBinding(DialogGrabRedPacketBinding::bind)
    private val redPacketViewModel by viewModels<RedPacketViewModel> { DefaultViewModelFactory() }
    /**
     * Posted in initViews only when autoDismiss is set. Grab, check-status and onDestroy remove it
     * so a pending dismiss does not fire later.
     */
    private val dismissRunnable = Runnable { dismiss() }
    /**
     * Becomes true when a grab succeeds, finds the packet complete, or finds it already grabbed;
     * onDismiss turns it into Opened or NoOpened.
     */
    private var isOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments redPacketInfo stays null, so grabbing, routing and notifyResult all
        // return early.
        redPacketInfo = arguments?.getParcelable("extra_red_packet_info")
        autoDismiss = arguments?.getBoolean("extra_auto_dismiss") ?: false
        // Bundle.getLong yields 0 for a missing key, the same as the fallback.
        roomId = arguments?.getLong("extra_room_id") ?: 0L
    }

    override fun initViews() {
        super.initViews()
        binding.grabBtn.setOnClickListener {
            onGrabClick()
        }
        binding.checkStatusBtn.setOnClickListener {
            onCheckStatusClick()
        }
        binding.checkStatusBtn2.setOnClickListener {
            onCheckStatusClick()
        }
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        if (autoDismiss) {
            // Three seconds after the views are set up the dialog closes itself unless a click
            // cancels it first.
            postMainDelayed(dismissRunnable, 3000L) // 3s
        }
        redPacketInfo?.apply {
            binding.ivAvatar.setImageUrl(senderAvatar)
            binding.tvName.text = senderName
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the delayed dismiss from running on a destroyed fragment.
        removeUiCallbacks(dismissRunnable)
    }

    private fun onGrabClick() {
        removeUiCallbacks(dismissRunnable)
        // These guards return silently; because the auto-dismiss was already removed above, the
        // dialog then stays open until closed by hand.
        val info = redPacketInfo ?: return
        val id = info.redPacketId ?: return
        if (LevelChecker.isLevelLimited()) {
            return
        }
        // Each click observes a fresh result, scoped to the view lifecycle so the observer ends
        // with the view.
        redPacketViewModel.grabRedPacket(id, roomId).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    isOpen = true
                    // Dismissing before routing means onDismiss already reports Opened; routing
                    // still works through the activity reference.
                    dismiss()
                    onGrabSuccess(it.data)
                }
                is Resource.Failure -> {
                    val ex = it.error
                    when {
                        // The dialog stays open here and only its content is switched.
                        ex is RedPacketGrabComplete -> {
                            isOpen = true
                            onGrabComplete()
                        }
                        ex is RedPacketHasGrabbed -> {
                            isOpen = true
                            dismiss()
                            // The result screen is opened with no grab record in this case.
                            onGrabSuccess(null)
                        }
                        else -> {
                            // Any other failure shows the error and leaves the dialog open for
                            // another try.
                            showError(it.error)
                            isOpen = ex is RedPacketHasGrabbed
                        }
                    }
                }
            }
        }
    }

    private fun onGrabComplete() {
        binding.completeView.isVisible = true
        binding.grabView.isVisible = false
    }

    private fun onGrabSuccess(grabRecord: RedPacketGrabRecord?) {
        val act = activity ?: return
        val info = redPacketInfo ?: return
        Router.build(act, "/game/grab_result")
            .putExtra("extra_red_packet_info", info)
            .putExtra("extra_room_id", roomId)
            .putExtra("extra_red_packet_grab_info", grabRecord)
            .navigate()
    }

    /**
     * Opens the same result screen as a grab success but without a grab record, and does not
     * dismiss the dialog.
     */
    private fun onCheckStatusClick() {
        removeUiCallbacks(dismissRunnable)
        val act = activity ?: return
        val info = redPacketInfo ?: return
        Router.build(act, "/game/grab_result")
            .putExtra("extra_red_packet_info", info)
            .putExtra("extra_room_id", roomId)
            .navigate()
    }

    private fun notifyResult() {
        val info = redPacketInfo ?: return
        val id = info.redPacketId ?: return
        // A packet without an id produces no report.
        getRedPacketManager().notifyGrabDialogDismissResult(
            id,
            if (isOpen) GrabDialogDismissResult.Opened else GrabDialogDismissResult.NoOpened
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reporting before super runs lets the manager hear the outcome for close, auto-dismiss
        // and grab dismissals alike.
        notifyResult()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so window settings are applied here rather than in
        // initViews.
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        val rootDialog = dialog ?: return
        val window = rootDialog.window ?: return
        window.setWindowAnimations(R.style.GameGrabRedPacketDialogAnim)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dims the content behind the transparent, full-width window to 70 percent.
        window.attributes = window.attributes.apply {
            dimAmount = 0.7f
        }
    }
}
