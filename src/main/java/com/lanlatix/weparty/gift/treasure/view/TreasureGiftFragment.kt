/*
 * Shows room treasure packets one at a time from a server-ordered queue, with an entrance
 * animation, a looping effect video and a tap-to-grab flow. Packet lists come from a one-time pull
 * in loadData and from pushes on packageListLiveData, and both pass through onPacketQueueUpdate.
 * The head of packetQueue is the packet on screen, held in curPacket. clearCurPacket drops that
 * head and calls showNextPacket, which promotes the next one. A shown packet is cleared after
 * ONE_PACKET_REMAIN_TIME_MILLIS, after a successful grab, or when the server says it was already
 * grabbed.
 */
package com.lanlatix.weparty.gift.treasure.view

import viewext.gone
import viewext.invisible
import viewext.visible
import resource.Resource
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.frame.util.uiThreadHandler
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.data.TreasureGiftRewardType
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.gift.databinding.FragmentTreasureGiftBinding
import com.lanlatix.weparty.gift.treasure.getTreasureGiftManager
import com.lanlatix.weparty.gift.treasure.viewmodel.TreasureGiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File
import java.util.LinkedList
import toast.ToastUtil
import log.Logger

class TreasureGiftFragment : BaseFragment(R.layout.fragment_treasure_gift) {

    /**
     * Set while a grab request is in flight, so repeated taps on the packet send only one request
     * until the result arrives.
     */
    private var isGrabbing = false

    private val binding by viewBinding(FragmentTreasureGiftBinding::bind)
    private val treasureGiftViewModel by activityViewModels<TreasureGiftViewModel> { GiftViewModelFactory() }
    /**
     * Packet currently on screen; it is always the head of packetQueue when non-null, since
     * showNextPacket takes it with peek().
     */
    private var curPacket: TreasurePackageInfo? = null
    private var packetQueue = LinkedList<TreasurePackageInfo>()
    /**
     * Guards showNextPacket against re-entry; it is reset before every exit, including the one
     * that calls clearCurPacket recursively.
     */
    private var isShowingNext = false

    // 是否收到过通知
    private var hasReceivedNotify = false

    /**
     * Stops all views of the shown packet, then removes the queue head and promotes the next
     * packet. Removing the head assumes it is the packet being cleared.
     */
    private fun clearCurPacket() {
        Logger.d("tag_gift_treasure", "clearCurPacket, curPacketId:${curPacket?.packetId}")
        removeClearCurPacketRunnable()
        curPacket = null
        binding.packetEffectView.stopPlay()
        binding.lightIv.animate().cancel()
        binding.packetCl.animate().cancel()
        updatePackageLayout(null)
        showGrabbingFinger(false)

        packetQueue.poll()
        showNextPacket()
    }

    /**
     * Posted by showPacketPanel with a 20 s delay so an ungrabbed packet leaves the screen on its
     * own.
     */
    private val clearCurPacketRunnable = Runnable {
        clearCurPacket()
        showNextPacket()
    }

    /**
     * Returns at once when no packet is shown or a grab is pending; isGrabbing is reset on the
     * first result delivered.
     */
    private fun grabPacket() {
        val packetId = curPacket?.packetId ?: return
        if (isGrabbing) {
            return
        }
        isGrabbing = true
        treasureGiftViewModel.grabPacket(packetId).observe(viewLifecycleOwner) { result ->
            isGrabbing = false
            if (result is Resource.Success) {
                clearCurPacket()
                (Router.getFragment("/gift/grab_treasure_gift_result") as BaseDialogFragment?)?.run {
                    val arguments = Bundle().apply {
                        putString("extra_packet_id", packetId)
                    }
                    this.arguments = arguments
                    show(this@TreasureGiftFragment.parentFragmentManager)
                }
            } else if (result is Resource.Failure) {
                // 红包已领取完成
                if (result.exception.serverCode == ServerCode.RED_PACKET_GRAB_COMPLETE.code) {
                    (Router.getFragment("/gift/grab_treasure_gift_result") as BaseDialogFragment?)?.run {
                        val arguments = Bundle().apply {
                            putString("extra_packet_id", packetId)
                        }
                        this.arguments = arguments
                        show(this@TreasureGiftFragment.parentFragmentManager)
                    }
                    // The packet is used up but stays on screen; it leaves through the timeout or
                    // the next queue update.
                    return@observe
                }

                ToastUtil.showError(result)

                // 已经抢过该红包
                if (result.exception.serverCode == ServerCode.RED_PACKET_HAS_GRABBED.code) {
                    // 清空当前红包并展示下一个
                    clearCurPacket()
                }
            }
        }
    }

    /**
     * The packet stays unclickable until showPacketPanel enables it. The effect view loops
     * Int.MAX_VALUE times, so the video repeats for as long as it is shown.
     */
    override fun initViews() {
        super.initViews()
        binding.packetEffectView.setLoop(Int.MAX_VALUE)
        updatePackageLayout(null)
        binding.packetCl.setClickable(false)
        binding.packetCl.setOnClickListener {
            showGrabbingFinger(false)
            grabPacket()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Pushed lists are treated as newer than any pull result, hence the flag.
        treasureGiftViewModel.packageListLiveData.observe(viewLifecycleOwner) {
            hasReceivedNotify = true
            onPacketQueueUpdate(it)
        }
    }

    /**
     * Resetting the flag before pulling lets a pull result through only if no push arrived while
     * the request was pending.
     */
    override fun loadData() {
        super.loadData()
        hasReceivedNotify = false
        treasureGiftViewModel.pullRoomPacketQueue().observe(viewLifecycleOwner) {
            if (hasReceivedNotify) {
                Logger.e("tag_gift_treasure", "had received notify when pull return")
                return@observe
            }
            if (it is Resource.Success) {
                Logger.d("tag_gift_treasure", "pullRoomPacketQueue: ids:${it.data.map { info -> info.packetId }}")
                onPacketQueueUpdate(it.data)
            }
        }
    }

    /**
     * Keeps the display when the new list has the same head. Example: showing A from [A,B], a new
     * list [A,C] only replaces the queue, so A's animation and timer continue. A new list [B,C]
     * clears A and shows B. An empty list hides the packet.
     */
    private fun onPacketQueueUpdate(newQueue: List<TreasurePackageInfo>) {
        val ids = newQueue.map { it.packetId }
        val curPacketId = curPacket?.packetId
        Logger.d("tag_gift_treasure", "onPacketQueueUpdate, ids: $ids, curPacketId:$curPacketId")
        val curPacketInNewQueue = newQueue.getOrNull(0)
        val curShowPacket = packetQueue.peek()
        if (curPacketInNewQueue != null && curShowPacket?.packetId == curPacketInNewQueue.packetId) {
            // 当前队列第一个红包没变化
            packetQueue.clear()
            packetQueue.addAll(newQueue)
        } else {
            // The queue is cleared before clearCurPacket so its poll does not drop the new head
            // and its inner showNextPacket finds nothing to show.
            packetQueue.clear()
            clearCurPacket()
            packetQueue.addAll(newQueue)
            showNextPacket()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending auto-clear from firing after the fragment is gone.
        removeClearCurPacketRunnable()
    }

    /**
     * The player cannot switch files while running. If it is running, stopPlay is called and this
     * method is called again from onVideoDestroy, by which time isRunning is expected to be false.
     * Otherwise the file is played.
     */
    private fun playPacketVapVideo(effectPath: String) {
        if (!isAlive()) {
            return
        }
        binding.packetEffectView.visible()
        if (binding.packetEffectView.isRunning()) {
            binding.packetEffectView.setAnimListener(object : IAnimListener {
                override fun onVideoStart() {
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                override fun onVideoComplete() {

                }

                override fun onVideoDestroy() {
                    // Callbacks are moved to the UI thread before touching views, and isAlive()
                    // skips the work once the fragment is no longer alive.
                    uiThreadHandler.post {
                        if (!isAlive()) {
                            return@post
                        }
                        playPacketVapVideo(effectPath)
                    }
                }

                override fun onFailed(errorType: Int, errorMsg: String?) {
                    Logger.e("tag_gift_treasure", "play error, errorType:$errorType, errorMsg:$errorMsg")
                }
            })
            binding.packetEffectView.stopPlay()
        } else {
            binding.packetEffectView.setAnimListener(object : IAnimListener {
                override fun onVideoStart() {
                    // The static packet image stays visible until the video actually starts, so
                    // there is no blank frame while it loads.
                    uiThreadHandler.post {
                        if (!isAlive()) {
                            return@post
                        }
                        binding.packetEffectStaticView.gone()
                    }
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                override fun onVideoComplete() {
                }

                override fun onVideoDestroy() {
                }

                override fun onFailed(errorType: Int, errorMsg: String?) {
                }

            })
            binding.packetEffectView.startPlay(File(effectPath))
        }
    }

    private fun removeClearCurPacketRunnable() {
        removeUiCallbacks(clearCurPacketRunnable)
    }

    private fun showGrabbingFinger(show: Boolean) {
        if (!show) {
            binding.grabFingerIv.gone()
            binding.grabFingerIv.stopAnimation(false)
        } else {
            binding.grabFingerIv.visible()
            binding.grabFingerIv.startAnimation()
        }
    }

    /**
     * Takes the queue head if nothing is shown. Packets in the last-grabbed set are skipped
     * recursively through clearCurPacket. Example: queue [A,B] with A already grabbed polls A and
     * shows B.
     */
    private fun showNextPacket() {
        if (isShowingNext) {
            return
        }
        isShowingNext = true
        if (curPacket != null) {
            isShowingNext = false
            return
        }
        curPacket = packetQueue.peek()


        // 清理已抢过的红包
        if (curPacket != null && getTreasureGiftManager().getLast3GrabbedIdSet()
            .contains(curPacket!!.packetId)
        ) {
            // Reset before clearCurPacket, because that call re-enters this method and would
            // otherwise be blocked.
            isShowingNext = false
            clearCurPacket()
            return
        }

        updatePackageLayout(curPacket)
        isShowingNext = false
    }

    /**
     * The field is copied into a local so the nested end actions keep using the packet this call
     * was made for.
     */
    private fun showPacketPanel() {
        Logger.d("tag_gift_treasure", "showPacketPanel,packetId:${curPacket?.packetId}")
        val curPacket = this.curPacket ?: return
        // Starts the 20 s auto-clear timer when the panel appears.
        postOnUiThreadDelayed(clearCurPacketRunnable, ONE_PACKET_REMAIN_TIME_MILLIS)
        treasureGiftViewModel.updatePackageInfo(curPacket)
        binding.packetCl.isClickable = true

        binding.lightIv.alpha = 0f
        binding.lightIv.visible()
        binding.lightIv.rotation = 0f
        // Order of the entrance: the light fades in and tilts to 15° in 150 ms. It then turns to
        // 180° over 2 s and hides. Meanwhile the packet grows from 0.1 to 1.2 in 400 ms and
        // settles at 1.0 in 400 ms. The effect loads about 950 ms after the start.
        binding.lightIv.animate()
            .alpha(1f)
            .rotation(15f)
            .setDuration(150)
            .withEndAction {
                binding.lightIv.animate()
                    .rotation(180f)
                    .setDuration(2000)
                    .withEndAction {
                        binding.lightIv.gone()
                    }
                    .start()

                binding.packetCl.scaleX = 0.1f
                binding.packetCl.scaleY = 0.1f
                binding.packetCl.alpha = 0.1f
                binding.packetCl.visible()
                showStaticPacket(curPacket.rewardLevel)
                showGrabbingFinger(true)
                binding.senderAvatar.setImageUrl(curPacket.senderAvatar)
                binding.senderNick.text =
                    ResourceUtil.getString(
                        R.string.gift_someones_gift_treasure,
                        curPacket.senderNick
                    )
                binding.rewardTypeIv.setImageUrl(curPacket.rewardImageUrl)
                binding.rewardText.text = ResourceUtil.getString(
                    com.lanlatix.weparty.R.string.common_some_reward,
                    when (TreasureGiftRewardType.findByType(curPacket.rewardType)) {
                        TreasureGiftRewardType.Coin -> ResourceUtil.getString(com.lanlatix.weparty.R.string.common_coin)
                        TreasureGiftRewardType.EXP -> ResourceUtil.getString(com.lanlatix.weparty.R.string.common_exp)
                        else -> ""
                    }
                )

                binding.packetCl.animate()
                    .scaleX(1.2f)
                    .scaleY(1.2f)
                    .alpha(0.5f)
                    .setDuration(400)
                    .withEndAction {
                        binding.packetCl.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .alpha(1f)
                            .setDuration(400)
                            .withEndAction {
                                // 加载礼物特效
                                showPacketEffect()
                            }
                            .start()
                    }
                    .start()
            }
            .start()
    }

    private fun showPacketEffect() {
        // The local snapshot is compared on return so that a download finishing after the packet
        // was cleared or replaced does not play over another packet.
        val curPacket = this.curPacket ?: return
        treasureGiftViewModel.getPacketEffectPath(curPacket.rewardDynamicUrl)
            .observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success) {
                    if (this.curPacket?.packetId != curPacket.packetId) {
                        return@observe
                    }
                    playPacketVapVideo(result.data)
                } else if (result is Resource.Failure) {
                }
            }
    }

    private fun showStaticPacket(level: Int) {
        binding.packetEffectStaticView.visible()
        // Levels 1 and 2 have their own images; every other level, including 0 and negative
        // values, uses the third.
        val res = when (level) {
            1 -> R.drawable.gift_packet_1
            2 -> R.drawable.gift_packet_2
            else -> R.drawable.gift_packet_3
        }
        binding.packetEffectStaticView.setImageResource(res)
    }

    /**
     * Null hides the light and packet and blocks clicks; a packet starts the full entrance through
     * showPacketPanel.
     */
    private fun updatePackageLayout(packetInfo: TreasurePackageInfo?) {
        if (packetInfo == null) {
            binding.lightIv.gone()
            binding.packetCl.invisible()
            binding.packetCl.isClickable = false
            return
        }
        showPacketPanel()
    }

    companion object {
        /**
         * How long, in milliseconds (20 s), one packet stays on screen before it is cleared
         * automatically.
         */
        const val ONE_PACKET_REMAIN_TIME_MILLIS = 20000L
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Pulls the room's queue again when the host receives a new intent.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On view destruction, animations are cancelled and the player listener is removed before
        // stopping, so no end action or onVideoDestroy callback replays into a destroyed binding.
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                binding.grabFingerIv.stopAnimation()
                binding.lightIv.animate().cancel()
                binding.packetCl.animate().cancel()
                binding.packetEffectView.setAnimListener(null)
                binding.packetEffectView.stopPlay()
            }
        })
    }
}
