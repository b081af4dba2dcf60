/*
 * Collects global headline, rocket-progress and treasure notifications into one ordered queue and
 * plays them on two effect views. Each tap on a headline's right button opens the matching room,
 * web page or dialog. Observers set up in observeViewModel wrap each notification as an effect and
 * pass it to addHeadline, which queues it and tries to start it. Finished or failed effects call
 * back into the fragment, which pulls the next entry. loadData caches the visibility flags that
 * the button handlers read, and entering a room drops anything still pending.
 */
package com.lanlatix.weparty.headline.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.runOnMainThread
import com.lanlatix.weparty.game.rocket.effect.RocketHeadlineEffect as RocketEffect
import com.lanlatix.weparty.game.rocket.viewmodel.RocketEventListener
import com.lanlatix.weparty.game.viewmodel.GameViewModel
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.headline.viewmodel.HeadlineViewModel
import com.lanlatix.weparty.headline.viewmodel.HeadlineViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.viewmodel.RoomShareViewModel as ShareViewModel2
import webview.fragment.HalfScreenWebBuilder
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager
import game.GameManager
import app.effect.base.BaseEffect as EffectRequest
import effectcallback.EffectCallback
import headline.GiftTreasureEffect
import headline.HeadlineEffect
import listener.HeadlineOpListener
import toast.ToastUtil
import databinding.FragmentHealineBinding
import app.room.callback.RoomFlowListener as RoomStateListener
import app.web.WebUrls
import image.util.open as openUrl
import app.room.FlowStateInfo
import java.util.TreeMap
import resource.Resource
import app.common.fastLazy

/**
 * Acts as the button listener and the completion callback for every effect it queues, and listens
 * for room state changes.
 */
class HeadlineFragment : BaseFragment(R.layout.fragment_healine), HeadlineOpListener,
    EffectCallback, RoomStateListener {

    private val binding by viewBinding(FragmentHealineBinding::bind)

    private val headlineViewModel: HeadlineViewModel by viewModels { HeadlineViewModelFactory() }

    /**
     * 幸运果实
     */
    private val gameViewModel: GameViewModel? by fastLazy { GameManager.getGameViewModel(this) }

    /**
     * Nullable; when it is null, the invite-reward button does nothing.
     */
    private val shareViewModel: ShareViewModel2? by fastLazy { ShareChannelUtil.createShareViewModel(this) }

    /**
     * 火箭消息的vm
     */
    private val rocketViewModel: RocketEventListener? by fastLazy { GameManager.getRocketViewModel(this) }

    /**
     * 宝箱消息的vm
     */
    private val giftTreasureViewMode: PacketNotifyListener? by fastLazy {
        // Uses requireActivity, so the first read must happen while the fragment is attached; it
        // is first read in observeViewModel.
        GiftModule.getTreasureGiftViewModel(
            requireActivity()
        )
    }

    // pending headlines, polled in key order
    private val entityPriorityQueue = TreeMap<String, EffectRequest<*>>()
    /**
     * Strictly increasing counter appended to every queue key, so two effects with the same
     * priority never overwrite each other and leave the queue in arrival order.
     */
    private var headlineSeq = 0L
    private fun addHeadline(headline: EffectRequest<*>) {
        // Keys compare as strings: priority first, then the sequence number zero-padded to 19
        // digits so text order matches numeric order. For example, seq 9 becomes …0009 and seq 10
        // becomes …0010, which sorts after it. The NUL separator sorts below any other character,
        // so a priority that is a prefix of another comes first.
        entityPriorityQueue["%s\u0000%019d".format(headline.priority, headlineSeq++)] = headline
        // Starts the effect at once if a view is idle; otherwise it waits until onComplete or
        // onError frees a view.
        showNextHeadLine()
    }

    /**
     * Three states: null means loadData has not answered yet or failed, and true or false is the
     * cached answer.
     */
    private var isShowInviteRebate: Boolean? = null
    /**
     * While the flag is unknown, the live data is queried and observed, and the page opens only on
     * a successful visible result.
     */
    private fun checkAndGoInviteRebate() {
        if (isShowInviteRebate == null) {
            shareViewModel?.getInviteRewardLiveData()?.observe(viewLifecycleOwner) { result ->
                val isShow = if (result is Resource.Success) {
                    result.data?.data?.visible
                } else null
                if (isShow == true) showInviteRebate()
            }
        } else if (isShowInviteRebate == true) showInviteRebate()
    }

    private fun showInviteRebate() {
        val activity = this.activity ?: return
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.inviteUrl)
            .navigate()
    }

    private var isShowSlot: Boolean? = null
    /**
     * Lets the slot observer navigate once per click, even if the live data emits again later.
     */
    private var isSlotClickPending = false
    private fun checkAndGoSlot() {
        if (isShowSlot == null) {
            isSlotClickPending = true
            gameViewModel?.isShowSlot()?.observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success && isSlotClickPending) {
                    isSlotClickPending = false
                    if (result.data.data!!.show) goSlotWeb()
                }
            }
        } else if (isShowSlot == true) goSlotWeb()
    }

    private fun goSlotWeb() {
        val activity = this.activity ?: return
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.slotUrl)
            .navigate()
    }

    private fun goBriroNixWeb() {
        val activity = this.activity ?: return
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.giftWishesUrl)
            .navigate()
    }

    private fun goSuperGiftWeb() {
        // Below the required level, only a toast is shown and nothing opens.
        if (!MicCharmPKManager.isShowSuperGift()) {
            ToastUtil.show(R.string.headline_super_gift_level_limit)
            return
        }
        val activity = this.activity ?: return
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.superGiftUrl)
            .navigate()
    }

    private fun goWorldCupWeb() {
        val activity = this.activity ?: return
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.worldCupUrl)
            .navigate()
    }

    private var isShowLuckyFruit: Boolean? = null
    /**
     * Same pattern as the invite check: an unknown flag triggers a live query, and a cached true
     * opens the entry directly.
     */
    private fun checkAndShowLuckyFruitEntry() {
        if (isShowLuckyFruit == null) {
            gameViewModel?.isShowLuckyFruit()?.observe(viewLifecycleOwner) { result ->
                if (result is Resource.Success && result.data.data!!.show) showLuckyFruitEntry()
            }
        } else if (isShowLuckyFruit == true) showLuckyFruitEntry()
    }

    /**
     * 打开幸运果实
     */
    private fun showLuckyFruitEntry() {
        val activity = this.activity ?: return
        // Height keeps a 750:1203 ratio to the screen width. Multiplying before the integer
        // division keeps precision: a width of 1080 gives 1080*1203/750 = 1732.
        val dialog = HalfScreenWebBuilder()
            .setHeight(ScreenUtil.screenWidth() * 1203 / 750)
            .showHalfScreen()
        dialog?.showUrl(activity.supportFragmentManager, WebUrls.luckyFruitUrl)
    }

    private fun enterRoomClick(roomId: Long, roomFrom: String) {
        val activity = this.activity ?: return
        Router
            .build(activity, "/room")
            .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomId, roomFrom))
            .navigate()
    }

    /**
     * Caches the three entry flags for the button handlers. A lucky-fruit or slot failure resets
     * its flag to null so the next click queries again. For invite, any non-success result is
     * stored as false.
     */
    override fun loadData() {
        super.loadData()
        gameViewModel?.isShowLuckyFruit()?.observe(viewLifecycleOwner) { res ->
            this.isShowLuckyFruit = when (res) {
                is Resource.Success -> res.data.data!!.show
                is Resource.Failure -> null
            }
        }
        shareViewModel?.getInviteRewardLiveData()?.observe(viewLifecycleOwner) { res ->
            val entry = if (res is Resource.Success) res.data
            else null
            this.isShowInviteRebate = entry?.data?.visible == true
        }
        gameViewModel?.isShowSlot()?.observe(viewLifecycleOwner) { res ->
            this.isShowSlot = when (res) {
                is Resource.Success -> res.data.data!!.show
                is Resource.Failure -> null
            }
        }
    }

    private fun playHeadlineEffect() {
        // Both calls are posted to the main thread and skipped once the view is gone, because the
        // binding is only valid while the view exists.
        runOnMainThread {
            if (!isFragmentReady()) return@runOnMainThread
            binding.headlineEffectView1.play()
            binding.headlineEffectView2.play()
        }
    }

    private fun stopHeadlineEffect() {
        runOnMainThread {
            if (!isFragmentReady()) return@runOnMainThread
            binding.headlineEffectView1.stop()
            binding.headlineEffectView2.stop()
        }
    }

    override fun initViews() {
        super.initViews()
        // Paired with the removal in onDestroyView.
        RoomManager.addRoomStateListener(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every path below ends in addHeadline, so all three notification types share one queue
        // and the two views.
        headlineViewModel.headlineLiveData.observe(viewLifecycleOwner) { notify ->
            addHeadline(HeadlineEffect(notify.sortKey, notify = notify, opListener = this, callback = this))
        }

        rocketViewModel?.progressEvents?.observe(viewLifecycleOwner) { notify ->
            addHeadline(RocketEffect("", notify, callback = this))
        }

        giftTreasureViewMode?.queueNotifyLiveData?.observe(viewLifecycleOwner) { notify ->
            addHeadline(GiftTreasureEffect("", notify, callback = this))
        }
    }

    override fun onRoomIn(roomId: Long, flowState: FlowStateInfo) {
        super.onRoomIn(roomId, flowState)
        // Entering a room discards pending headlines, then stops and restarts both views to reset
        // them.
        entityPriorityQueue.clear()
        stopHeadlineEffect()
        playHeadlineEffect()
    }

    override fun onRoomLeaved(roomId: Long, flowState: FlowStateInfo) {
        super.onRoomLeaved(roomId, flowState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RoomManager.removeRoomStateListener(this)
        // Clears the queue so no effect from the destroyed view is played later.
        entityPriorityQueue.clear()
    }

    /**
     * A finished effect frees its view, so the next queued entry can start.
     */
    override fun onComplete() {
        showNextHeadLine()
    }

    override fun onInfiniteLoop() {
        super.onInfiniteLoop()
    }

    /**
     * Errors also advance the queue; otherwise one failed effect would leave it stalled.
     */
    override fun onError(errorCode: Int) {
        showNextHeadLine()
    }

    /**
     * Prefers the first view. A view qualifies only when it is not playing and reports that it can
     * play.
     */
    private fun findIdleEffectView(): EffectView? {
        if (!isFragmentReady()) return null
        if (!binding.headlineEffectView1.isPlaying && binding.headlineEffectView1.canPlay) {
            return binding.headlineEffectView1
        }
        if (!binding.headlineEffectView2.isPlaying && binding.headlineEffectView2.canPlay) {
            return binding.headlineEffectView2
        }
        return null
    }

    private fun showNextHeadLine() {
        // Finds a view before polling, so an entry is only removed from the queue when something
        // can play it.
        val effectView = findIdleEffectView() ?: return
        val headline = entityPriorityQueue.pollFirstEntry() ?: return
        effectView.playEffect(headline.value)
    }

    override fun onHeadlineRightBtnClick(type: RoomNotifyType, data: Bundle?) {
        when (type) {
            RoomNotifyType.SendRedPacket, RoomNotifyType.SendGift -> {
                if (data != null) {
                    // A missing key yields 0 for the room id.
                    val roomId = data.getLong("extra_room_id")
                    // A missing key yields an empty string as the source.
                    val roomFrom = data.getString("extra_enter_room_from", "")
                    enterRoomClick(roomId, roomFrom)
                }
            }
            RoomNotifyType.LuckyFruit -> checkAndShowLuckyFruitEntry()
            RoomNotifyType.InviteReward -> checkAndGoInviteRebate()
            RoomNotifyType.BriroNix -> goBriroNixWeb()
            RoomNotifyType.SuperGift -> goSuperGiftWeb()
            RoomNotifyType.Slot -> checkAndGoSlot()
            RoomNotifyType.WORLD_CUP_POINTS_REACH_THRESHOLD -> {
                goWorldCupWeb()
            }
            RoomNotifyType.COMMON_GLOBAL_ROOM_BROADCAST_NOTIFY -> {
                // Returns from the whole handler when the notification carries no bundle.
                if (data == null) return
                val value = data.getString("extra_deeplink")
                if (value != null) {
                    val activity = this.activity ?: return
                    openUrl(activity, value)
                }
            }
            RoomNotifyType.GUARD_TREASURE_SUCCESS_NOTIFY -> {
                val activity = this.activity ?: return
                val dialog =
                    Router.getFragment("/brileLio") as BaseDialogFragment?
                dialog?.show(activity.supportFragmentManager, "BrileLioDialog")
            }
            RoomNotifyType.DAILY_RECHARGE_REWARD_NOTIFY -> {
                val activity = this.activity ?: return
                Router
                    .build(activity, "/web/full_screen")
                    .putStringExtra("extra_url", WebUrls.rechargeActivityUrl)
                    .navigate()
            }
            RoomNotifyType.LEVEL_UP_NOTIFY -> {
                val activity = this.activity ?: return
                Router.build(activity, "/levelDetail")
                    .putLongExtra("extra_uid", ProfileManager.myUid())
                    .navigate()
            }
            else -> Unit
        }
    }
}
