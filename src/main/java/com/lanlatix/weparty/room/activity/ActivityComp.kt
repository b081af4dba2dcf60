/*
 * Drives the room's operations banner and the CP activity start/stop timer button from the room
 * activity view model. Whenever the activities map arrives, each config type is routed to its own
 * handler: room activities and the world cup item feed the banner, CP activities trigger a status
 * fetch, and top family room entries become chat system messages. Banner info replaces
 * `activityInfo`, and `refreshStatusView` turns it into the button's icon, text, visibility and a
 * local one-second ticking timer. `resetState` runs on create and on every new intent. It clears
 * all cached state before refetching, so nothing from the previous room is kept.
 */
package com.lanlatix.weparty.room.activity

import resource.Resource
import app.common.lazyFast
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.removeUiCallbacks as removeOnUi
import com.lanlatix.frame.util.postOnUiThreadDelayed as postDelayedOnUi
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStatus
import com.lanlatix.weparty.operation.roomactivity.data.ActivityStartRule
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.activity.stat.RoomActivityStatEvent
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import toast.ToastUtil
import app.activity.model.CpActivityInfo
import app.activity.model.CpActivityInfo as CpActivity
import app.activity.model.RoomActivityInfo
import app.activity.model.TopFamilyRoomActivityInfo as TopFamilyRoomActivity
import app.activity.model.WorldCupActivityInfo as WorldCupActivity
import app.activity.model.WorldCupBannerInfo as WorldCupItem
import app.activity.model.BrileLioBannerInfo
import app.activity.model.ActivityInfo as ActivityItem
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.SystemMsgContent
import databinding.RoomActivityBinding
import databinding.RoomActivityTimerBinding
import adapter.OperationAdapter
import image.util.open as openLink

class ActivityComp(
    private val lifecycleOwner: LifecycleOwner,
    private val binding: RoomActivityBinding,
    private val roomActivityTimerBinding: RoomActivityTimerBinding
) : ViewComponent(lifecycleOwner) {

    /**
     * Latest room activities from the activities map. `refreshOperationList` puts them after
     * `worldCupItem` in the banner.
     */
    private val roomActivities = arrayListOf<RoomActivityInfo>()
    /**
     * Every use goes through `?.`, so when this is null nothing is observed, fetched, started or
     * stopped.
     */
    private val roomActivityViewModel by lazyFast {
        OperationManager.getRoomActivityViewModel(getViewModelStoreOwner())
    }
    private val chatMessageViewModel by activityViewModels<ChatMessageViewModel> { RoomViewModelFactory() }
    private val memberViewModel by activityViewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    private val operationAdapter by lazyFast {
        OperationAdapter(emptyList())
    }
    private var worldCupItem: WorldCupItem? = null
    /**
     * Keeps the family room system messages from being added more than once. Only `resetState`
     * sets it back to false.
     */
    private var familyRoomShown = false
    private var activityInfo: CpActivityInfo? = null
    /**
     * Holds the activity id from a CP status update, plus whether that update arrived before any
     * `activityInfo`. `refreshStatusView` uses it to show the Waiting button for that id even when
     * `activityRound` is 0.
     */
    private var durationState = 0L to false
    /**
     * Each tick adds 1000 ms to the local duration and reposts itself, so the shown time counts up
     * without server calls. For example, 59000 becomes 60000 on the next tick. Once `activityInfo`
     * is null the tick does nothing and does not repost, which ends the chain.
     */
    private val addDurationTimerRunnable by lazyFast {
        Runnable {
            activityInfo?.let { ai ->
                ai.duration = ai.duration + 1000
                roomActivityTimerBinding.tvTime.text = formatDuration(ai.duration)
                startDurationTimer()
            }
        }
    }
    /**
     * Set on the first click and cleared when the start/stop request answers, so a second tap
     * cannot send overlapping requests.
     */
    private var clickLocked = false

    /**
     * A new intent can mean a different room, so the cached state is dropped and refetched.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        resetState()
    }

    private fun initViews() {
        binding.banner.apply {
            // The banner rotates every 6000 ms.
            setLoopTime(6000L)
            addBannerLifecycleObserver(lifecycleOwner)
            setIndicator(binding.indicator, false)
            setAdapter(operationAdapter)
            setOnBannerListener { data, _ ->
                if (data is BrileLioBannerInfo) {
                    getActivity()?.let {
                        val dialogFragment = Router.getFragment("/brileLio") as BaseDialogFragment?
                        dialogFragment?.show(it.supportFragmentManager, "BrileLioDialog")
                    }
                } else {
                    // Safe cast: for any other banner data type `activity` is null.
                    val activity = data as? RoomActivityInfo
                    // 打开活动页
                    openLink(getActivity(), activity?.activityJumpUrl)
                    // The stat event is sent only for RoomActivityInfo items. Other non-guard banner
                    // data still goes through LinkHandler with a null url.
                    if (activity != null) {
                        val event = RoomActivityStatEvent(CommonEventValue.Action.BTN_CLICK)
                        event.url.setValue(activity.activityJumpUrl)
                        event.report()
                    }
                }
            }
        }
        roomActivityTimerBinding.root.setOnClickListener {
            if(clickLocked) return@setOnClickListener
            clickLocked = true
            activityInfo?.let { activityInfo ->
                val roomId = RoomManager.getRoomId() ?: run {
                    clickLocked = false
                    return@setOnClickListener
                }
                when (activityInfo.status) {
                    ActivityStatus.Running.status -> {
                        // A Running activity is stopped. The lock is released on the first result.
                        // On failure the info is fetched again so the button matches the server
                        // status again.
                        roomActivityViewModel?.stopCPActivity(activityInfo.activityId, roomId)?.observe(getViewLifecycleOwner()) {
                            clickLocked = false
                            ToastUtil.showResult(it)
                            if (it is Resource.Failure) {
                                roomActivityViewModel?.getCpActivityInfo(RoomManager.getRoomId() ?: 0, activityInfo.activityId)
                            }
                        }
                    }
                    ActivityStatus.Waiting.status -> {
                        // A Waiting activity is started. The resulting status comes back through
                        // the banner info live data.
                        roomActivityViewModel?.startCPActivity(activityInfo.activityId, roomId)?.observe(getViewLifecycleOwner()) {
                            clickLocked = false
                            ToastUtil.showResult(it)
                        }
                    }
                    else -> {
                        // Any other status sends no request, so the lock is released at once.
                        clickLocked = false
                    }
                }
            }
        }
    }

    private fun startDurationTimer() {
        // Schedules a single tick one second ahead. The runnable calls this again to continue.
        postDelayedOnUi(addDurationTimerRunnable, 1000)
    }

    private fun cancelDurationTimer() {
        removeOnUi(addDurationTimerRunnable)
    }

    /**
     * Fields are cleared before `refreshStatusView`, so the button is hidden and the timer
     * cancelled before the refetch starts.
     */
    private fun resetState() {
        // clear properties first
        roomActivities.clear()
        worldCupItem = null
        familyRoomShown = false
        activityInfo = null
        durationState = 0L to false
        refreshStatusView()
        // refetch operations
        RoomManager.getRoomId()?.let {
            // Refetches only while in a room, passing whether the current user is the owner.
            roomActivityViewModel?.refreshActivities(it, RoomManager.isRoomOwner())
        }
    }

    /**
     * Views and observers are set up before `resetState`, so the refetch result reaches live
     * observers.
     */
    override fun onCreate() {
        super.onCreate()
        // init
        initViews()
        observerViewModel()
        // reset state
        resetState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting tick so it does not keep running after destroy.
        cancelDurationTimer()
    }

    private fun observerViewModel() {
        roomActivityViewModel?.let { vm ->
            vm.getActivitiesLiveData().observe(getViewLifecycleOwner()) { map ->
                val roomActivities = map[GlobalConfigType.GLOBAL_ROOM_ACTIVITY.value]?.filterIsInstance<RoomActivityInfo>()
                updateRoomActivities(roomActivities)
                val cpActivities = map[GlobalConfigType.GLOBAL_ROOM_CP_ACTIVITY.value]?.filterIsInstance<CpActivity>()
                handleCpActivities(cpActivities)
                val topFamilyRoomActivity = map[GlobalConfigType.GLOBAL_TOP_FAMILY_ROOM.value]?.filterIsInstance<TopFamilyRoomActivity>()
                handleTopFamilyRoomActivity(topFamilyRoomActivity)
                val worldCupActivity = map[GlobalConfigType.GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT.value]?.filterIsInstance<WorldCupActivity>()
                handleWorldCupActivity(worldCupActivity)
            }
            vm.getBannerInfoLiveData().observe(getViewLifecycleOwner()) {
                activityInfo = it
                refreshStatusView()
            }
            vm.getCpStatusLiveData().observe(getViewLifecycleOwner()) {
                // Status arrived before any info: the id is remembered in `durationState`, and the
                // info is fetched so `refreshStatusView` can show the button.
                if (activityInfo == null) {
                    durationState = it.first to true
                    roomActivityViewModel?.getCpActivityInfo(RoomManager.getRoomId() ?: 0, it.first)
                    return@observe
                }
                activityInfo?.let { ai ->
                    if (it.first == ai.activityId) {
                        if (roomActivityTimerBinding.root.visibility == View.VISIBLE) {
                            return@observe
                        }
                        roomActivityTimerBinding.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun updateRoomActivities(list: List<RoomActivityInfo>?) {
        roomActivities.clear()
        roomActivities.addAll(list ?: emptyList())
        refreshOperationList()
    }

    private fun handleCpActivities(list: List<CpActivity>?) {
        // judge is room owner
        if (RoomManager.isRoomOwner()) {
            val current = list?.getOrNull(0)
            if (current != null && current.startRule == ActivityStartRule.ACTIVITY_START_PK_BY_HOST_CONTROL.rule) {
                // fetch status info
                roomActivityViewModel?.getCpActivityInfo(RoomManager.getRoomId() ?: 0, current.activityId)
            }
        }
    }

    private fun handleTopFamilyRoomActivity(list: List<TopFamilyRoomActivity>?) {
        if (familyRoomShown) return
        // Only active entries become SYSTEM chat messages, one per entry.
        val messages = list?.filter { it.isActive() }?.map {
            GuardStatusMessage.of(MessageType.SYSTEM, SystemMsgContent(it.content))
        }
        if (messages.isNullOrEmpty()) return
        // Messages are added only if the owner's info loads and has family info. `familyRoomShown`
        // is checked again inside the observer because it can emit more than once.
        memberViewModel.getRoomOwnerInfo().observe(getViewLifecycleOwner()) { res ->
            if (res is Resource.Success && res.data.familyInfo != null && !familyRoomShown) {
                familyRoomShown = true
                chatMessageViewModel.addMessages(messages)
            }
        }
    }

    private fun handleWorldCupActivity(list: List<WorldCupActivity>?) {
        // Only the first world cup activity is used. Its banner item is stored and the banner
        // rebuilt each time it emits.
        if (list.isNullOrEmpty()) return
        val activity = list[0]
        roomActivityViewModel?.getWorldCupRoomBannerInfo(activity, memberViewModel.isCurrentUserOwner())?.observe(getViewLifecycleOwner()) { item ->
            worldCupItem = item
            refreshOperationList()
        }
    }

    private fun refreshOperationList() {
        // The world cup item, if any, always comes first, followed by the room activities in map
        // order.
        val list = arrayListOf<ActivityItem>()
        worldCupItem?.let { list.add(it) }
        list.addAll(roomActivities)
        // An empty list hides the whole banner without updating the adapter, so the adapter keeps
        // its previous items.
        if (list.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            operationAdapter.setDatas(list)
        }
    }

    private fun refreshStatusView() {
        // A local copy lets the null check smart-cast for the rest of the method.
        val ai = activityInfo
        if (ai == null) {
            cancelDurationTimer()
            roomActivityTimerBinding.root.visibility = View.GONE
            return
        }
        when (ai.status) {
            ActivityStatus.Waiting.status -> {
                cancelDurationTimer()
                // The button is shown when a round has already run, or when this id matches a
                // status that arrived before the info. Example: round 0, `durationState` of (5,
                // true), and id 5 gives visible. Otherwise the visibility is left as it was.
                if (ai.activityRound > 0 || (ai.activityId == durationState.first && durationState.second)) {
                    roomActivityTimerBinding.root.visibility = View.VISIBLE
                }
                roomActivityTimerBinding.ivIcon.setImageResource(R.drawable.common_start_ic)
                roomActivityTimerBinding.tvTime.text = ResourceUtil.getString(R.string.common_start)
            }
            ActivityStatus.Running.status -> {
                roomActivityTimerBinding.root.visibility = View.VISIBLE
                roomActivityTimerBinding.ivIcon.setImageResource(R.drawable.common_stop_ic)
                // Shows the current duration at once, then keeps it ticking from that value.
                roomActivityTimerBinding.tvTime.text = formatDuration(ai.duration)
                updateTimerState()
            }
            else -> {
                cancelDurationTimer()
                roomActivityTimerBinding.root.visibility = View.GONE
            }
        }
    }

    /**
     * Cancelling before starting leaves at most one pending tick, so repeated refreshes do not
     * make the timer count faster.
     */
    private fun updateTimerState() {
        activityInfo?.let { ai ->
            when (ai.status) {
                ActivityStatus.Running.status -> {
                    cancelDurationTimer()
                    startDurationTimer()
                }
                else -> {
                    cancelDurationTimer()
                }
            }
        }
    }
}
