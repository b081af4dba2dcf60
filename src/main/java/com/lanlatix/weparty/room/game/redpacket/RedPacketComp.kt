/*
 * Shows room red packets one at a time from a queue that is filled by server pushes and by a pull
 * on start. The head of redPacketQueue is the packet on display. showNextRedPacket pops its grab
 * dialog and starts a 7-second timer; when the timer fires, clearCurrentRedPacket removes the head
 * and the next packet is shown. When the grab dialog for the head closes, the root view reappears
 * as a small entry that either reopens the dialog or, once the user has opened the packet, routes
 * to the result page. Grab notifications are forwarded to the room chat as messages.
 */
package com.lanlatix.weparty.room.game.redpacket

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.cancelMainRunnable as cancelMainCallbacks
import com.lanlatix.frame.util.postMainDelayed
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.LayoutRedPacketModuleBinding
import log.Logger
import app.chat.message2.GrabRedPacketMsgContent
import app.chat.message2.Message2 as GuardStatusMessage
import app.game.model.RedPacketGrabNotify
import app.common.Result2
import com.lanlatix.weparty.module.game.GameModule
import java.util.LinkedList

private const val PAG_TAG = "tag_red_packet_comp"

// 兜底：超时后清除当前红包并显示下一个
private const val RED_PACKET_DURATION = 7000L

class RedPacketComp(
    private val lifecycleOwner: LifecycleOwner,
    val binding: LayoutRedPacketModuleBinding,
) : ViewComponent(lifecycleOwner) {

    /**
     * Nullable: every use goes through ?., so all red packet handling is skipped when binding
     * returns null.
     */
    private val redPacketViewModel by lazy {
        GameModule.bindGameEvent(lifecycleOwner)
    }

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> {
        RoomViewModelFactory()
    }

    /**
     * Packet whose dialog and timer are active; while set, it has the same id as the queue head,
     * and showNextRedPacket will not replace it.
     */
    private var currentRedPacket: RedPacketInfo? = null
    private var redPacketQueue = LinkedList<RedPacketInfo>()

    // 标记是否已经接收到长链
    private var hasReceivedNotify = false

    /**
     * Registered with observeForever, so pushes arrive regardless of lifecycle state until
     * onDestroy removes it. Setting the flag first makes any later pull response be dropped.
     */
    private val queueObserver = Observer<List<RedPacketInfo>> {
        hasReceivedNotify = true
        updateRedPacketQueue(it)
    }

    /**
     * Fallback end of a packet's display, posted by showNextRedPacket and cancelled whenever the
     * queue head changes.
     */
    private val dismissRunnable = Runnable {
        clearCurrentRedPacket()
        showNextRedPacket()
    }

    override fun onCreate() {
        super.onCreate()
        setupRootClickListener()
        observeViewModel()
        fetchRedPacketQueue()
        // Cancels any running show or hide animation on the root view once the owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                binding.root.animate().cancel()
            }
        })
    }


    private fun observeViewModel() {
        redPacketViewModel?.getRedPacketInfoList()?.observeForever(queueObserver)
        // pair.first is a packet id and pair.second is how its grab dialog closed. Only a result
        // for the current head counts: it brings back the entry view and records whether the user
        // opened the packet, which the click handler reads.
        redPacketViewModel?.getRedPacketGrabResult()?.observe(lifecycleOwner) { pair ->
            val redPacket = redPacketQueue.peek()
            Logger.d(PAG_TAG, "grabDialogDismiss, redPacketId: ${pair.first}}, redPacketId:${redPacket?.redPacketId}")
            if (redPacket?.redPacketId == pair.first) {
                showEntryRoot()
                redPacket.isMeOpen = pair.second == GrabDialogDismissResult.Opened
            }
        }
        redPacketViewModel?.getRedPacketInfos()?.observe(lifecycleOwner) {
            // After a push has arrived, this pull response would overwrite the pushed list, so it
            // is ignored.
            if (hasReceivedNotify) {
                Logger.w(PAG_TAG, "had received notify when pull return")
                return@observe
            }
            // Non-success results leave the queue as it is.
            if (it is Result2.Success) {
                updateRedPacketQueue(it.data)
            }
        }

        redPacketViewModel?.getRedPacketState()?.observe(lifecycleOwner) {
            sendGrabResult(it)
        }
    }

    private fun setupRootClickListener() {
        binding.root.setOnClickListener {
            // Acts on the queue head; with an empty queue the click does nothing.
            val redPacket = redPacketQueue.peek() ?: return@setOnClickListener
            // Opened packets go to the result page. Unopened ones reopen the grab dialog without
            // auto-dismiss, and the entry hides while the dialog is up.
            if (redPacket.isMeOpen) {
                activity?.let { activity ->
                    Router.build(activity, "/game/grab_result")
                        .putParcelableExtra("extra_red_packet_info", redPacket)
                        .putLongExtra("extra_room_id", RoomManager.roomId ?: 0L)
                        .navigate()
                }
            } else {
                popupGrabDialog(redPacket, false)
                hideEntryRoot()
            }
        }
    }

    private fun fetchRedPacketQueue() {
        val roomId = RoomManager.roomId
        // Without a room id, no pull is made and hasReceivedNotify keeps its value.
        roomId?.let {
            hasReceivedNotify = false
            redPacketViewModel?.pullRoomRedPacketQueue(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the packet still on display, if any, to GameModule before the timer is cancelled
        // and the push observer is removed.
        GameModule.onRedPacketReceived(currentRedPacket)
        cancelDismissTimer()
        redPacketViewModel?.getRedPacketInfoList()?.removeObserver(queueObserver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        fetchRedPacketQueue()
    }

    /**
     * If both heads share an id, the list is swapped in and the running dialog and timer continue,
     * e.g. [A,B] to [A,C]. Otherwise, e.g. [A,B] to [B,C] or to an empty list, A is cleared and
     * its dialog dismissed, then the new head, if any, is shown.
     */
    private fun updateRedPacketQueue(queue: List<RedPacketInfo>) {
        val queueIds = queue.map { it.redPacketId }
        Logger.d(PAG_TAG, "onRedPacketQueueUpdate, ids: $queueIds")
        val current = redPacketQueue.peek()
        val firstRedPacket = queue.getOrNull(0)
        // 队列的首个元素是否是当前正在显示的红包，是的话，直接更新列表
        if (firstRedPacket != null && current?.redPacketId == firstRedPacket.redPacketId) {
            redPacketQueue.clear()
            redPacketQueue.addAll(queue)
            // The incoming object may not carry the local opened flag, so it is copied from the
            // packet on display.
            if (current?.isMeOpen == true) firstRedPacket.isMeOpen = true
        } else {
            // Cancelled first so the old packet's pending runnable cannot later clear the newly
            // shown one.
            cancelDismissTimer()
            clearCurrentRedPacket()
            redPacketQueue.clear()
            redPacketQueue.addAll(queue)
            showNextRedPacket()
        }
    }


    private fun cancelDismissTimer() {
        dismissRunnable.cancelMainCallbacks()
    }

    private fun showNextRedPacket() {
        if (currentRedPacket != null) return // 正在显示的不管
        currentRedPacket = redPacketQueue.peek()?.also {
            //更新给游戏模块
            GameModule.onRedPacketReceived(it)
        }
        // With an empty queue, currentRedPacket stays null, this call returns at once and no timer
        // is posted.
        popupGrabDialog(currentRedPacket, true)

        if (currentRedPacket != null) {
            dismissRunnable.postMainDelayed(RED_PACKET_DURATION)
        }
    }

    private fun clearCurrentRedPacket() {
        Logger.d(PAG_TAG, "clearCurRedPacket, curRedPacketId:${currentRedPacket?.redPacketId}")
        currentRedPacket = null
        GameModule.onRedPacketReceived(null)
        // Removes the head, which is the packet that was on display.
        redPacketQueue.poll()
        val dialog = fragmentManager.findFragmentByTag("GrabRedPacket") as? BaseDialogFragment
        dialog?.dismissAllowingStateLoss()
        hideEntryRoot()
    }

    private fun popupGrabDialog(redPacket: RedPacketInfo?, autoDismiss: Boolean) {
        redPacket ?: return
        Logger.d(PAG_TAG, "popupGrabDialog, redPacketId:${redPacket.redPacketId}")
        // If the router returns no fragment, nothing is shown and no error is raised.
        val dialog =
            Router.getFragment("/game/grab_red_packet") as BaseDialogFragment?
        dialog?.let {
            val args = Bundle().apply {
                putParcelable("extra_red_packet_info", redPacket)
                putBoolean("extra_auto_dismiss", autoDismiss)
                putLong("extra_room_id", RoomManager.roomId ?: 0L)
            }
            it.arguments = args
            // clearCurrentRedPacket finds the dialog by this same tag in order to dismiss it.
            it.show(fragmentManager, "GrabRedPacket")
        }
    }

    private fun showEntryRoot() {
        // Returns early when already visible, so a repeated dismiss result does not restart the
        // 200 ms pop-in from zero scale.
        if (binding.root.visibility == View.VISIBLE) return
        binding.root.alpha = 0f
        binding.root.scaleX = 0f
        binding.root.scaleY = 0f
        binding.root.visibility = View.VISIBLE
        binding.root.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200L).start()
    }

    private fun hideEntryRoot() {
        val v = binding.root
        if (v.visibility != View.VISIBLE) return
        // Visibility becomes GONE only after the 200 ms shrink ends, so the view still reports
        // VISIBLE while the animation runs.
        v.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(200L).withEndAction {
            v.visibility = View.GONE
        }.start()
    }

    private fun sendGrabResult(info: RedPacketGrabNotify) {
        // Turns one grab notification into a single GRAB_RED_PACKET_RESULT chat message carrying
        // the sender and grabber ids and user info.
        chatMessageViewModel.addMessages(
            listOf(
                GuardStatusMessage.of(
                    MessageType.GRAB_RED_PACKET_RESULT,
                    GrabRedPacketMsgContent(
                        senderUid = info.newRecord.redPacketSender,
                        grabUid = info.newRecord.grabUid,
                        graberUserInfo = info.grabberUserInfo,
                        senderUserInfo = info.senderUserInfo
                    )
                )
            )
        )
    }
}
