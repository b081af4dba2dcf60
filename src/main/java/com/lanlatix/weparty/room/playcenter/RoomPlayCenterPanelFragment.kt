/*
 * Shows a bottom-sheet grid of room play-center entrances and activity tools, and turns each tap
 * into navigation to another screen or dialog. initViews registers three item delegates with one
 * multi-type adapter and lays them out on a four-column grid. loadData asks PlayCenterViewModel
 * for the current room's list, and observeViewModel copies each emitted list into
 * playCenterDataList and submits it to the adapter. The list is also reloaded whenever the music
 * player's playing state emits, and remaining chat-match counts are forwarded to
 * playCenterManager. The delegates call back into the two onEntranceClick overloads, which
 * dispatch on the item's type.
 */
package com.lanlatix.weparty.room.playcenter

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager as RoomSession
import com.lanlatix.weparty.room.databinding.FragmentRoomPlayCenterPanelBinding
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.globalbroadcast.RoomGlobalBroadcastFragment
import com.lanlatix.weparty.module.room.playcenter.data.RoomActivityToolType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.room.playcenter.manager.playCenterManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.stat.RoomSettingStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.module.store.data.StoreType
import webview.fragment.HalfScreenWebBuilder as WebViewDialogBuilder
import app.common.createLazy
import com.lanlatix.weparty.module.music.MusicModule
import app.room.entrance.RoomActivityToolEntrance as ActivityToolItem
import app.room.entrance.RoomPlayCenterEntrance as PlayCenterEntranceItem
import app.room.entrance.RoomPlayCenterTitle as PlayCenterHeaderItem
import diff.ItemDiffCallback as PlayCenterItemCallback
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import playcenterlistener.EntranceClickListener
import playcenterlistener.PlayCenterListener
import playcenterview.ActivityToolDelegate
import playcenterview.PlayCenterDividerDelegate
import playcenterview.PlayCenterEntranceDelegate
import playcenterviewmodel.PlayCenterViewModel
import app.web.WebUrls as WebUrlConfig

/**
 * The fragment is its own PlayCenterListener and EntranceClickListener, so the delegates built in
 * initViews with `this` route every tap back to the onEntranceClick overloads below.
 */
class RoomPlayCenterPanelFragment : BottomDialogFragment(R.layout.fragment_room_play_center_panel), PlayCenterListener, EntranceClickListener {

    companion object {
        const val TAG = "RoomPlayCenterPanelFragment"
    }
    override val fgTag: String = TAG

    private val binding by viewBinding(FragmentRoomPlayCenterPanelBinding::bind)
    /**
     * Built lazily with the item diff callback, so submitAsync diffs each new list against the one
     * on screen instead of redrawing every cell.
     */
    private val listAdapter: MultiTypeListAdapter<RoomDiffItem> by createLazy {
        MultiTypeListAdapter(PlayCenterItemCallback())
    }

    /**
     * Both view models come from RoomViewModelFactory and are scoped to this fragment, so a new
     * pair is created each time the panel is opened.
     */
    private val playCenterViewModel: PlayCenterViewModel by viewModels {
        RoomViewModelFactory()
    }
    private val memberViewModel: RoomMemberViewModel by viewModels {
        RoomViewModelFactory()
    }

    /**
     * Used only through safe calls, so when the module returns null the remaining-count observer
     * is never attached.
     */
    private val chatMatchViewModel by createLazy {
        MessageDynamicModule.chatMatchViewModel(requireActivity())
    }

    private val musicViewModel by createLazy {
        MusicModule.getPlayerFor(this)
    }

    private val roomActivityViewModel by createLazy {
        OperationManager.getRoomActivityViewModel(requireActivity())
    }

    /**
     * One list instance is cleared and refilled on every emission and then handed to the adapter.
     */
    private val playCenterDataList = mutableListOf<RoomDiffItem>()

    override fun initViews() {
        super.initViews()
        listAdapter.register(PlayCenterHeaderItem::class.java, PlayCenterDividerDelegate())
        listAdapter.register(PlayCenterEntranceItem::class.java, PlayCenterEntranceDelegate(this))
        listAdapter.register(ActivityToolItem::class.java, ActivityToolDelegate(this))
        // Example: for [header, five entrances], the header spans all four columns, four entrances
        // fill the next row, and the fifth starts a row of its own.
        val gridLayoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull yields null for an out-of-range position, which falls into the else
                // branch and takes the full row of 4.
                return when (listAdapter.items.getOrNull(position)) {
                    is PlayCenterEntranceItem, is ActivityToolItem -> 1
                    else -> 4
                }
            }
        }
        binding.recyclerList.layoutManager = gridLayoutManager
        binding.recyclerList.adapter = listAdapter
    }

    override fun loadData() {
        super.loadData()
        // Without room info nothing is requested, and the grid stays empty.
        val roomId = getRoomService().roomInfo?.roomId ?: return
        // The first load passes true; the reload triggered by the music observer omits it and uses
        // the parameter's default.
        playCenterViewModel.getPlayCenterData(roomId, true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; the two
        // observers below use the fragment itself as owner.
        playCenterViewModel.getPlayCenterList().observe(viewLifecycleOwner) {
            playCenterDataList.clear()
            playCenterDataList.addAll(it)
            listAdapter.submitAsync(playCenterDataList)
        }

        chatMatchViewModel?.getRemainMatchCount()?.observe(this) {
            updateChatMatchEntrance(it)
        }

        musicViewModel?.observePlaying()?.observe(this) {
            // If the room info has gone by the time playback changes, the reload is skipped.
            val roomId = getRoomService().roomInfo?.roomId ?: return@observe
            playCenterViewModel.getPlayCenterData(roomId)
        }
    }

    private fun updateChatMatchEntrance(code: Int) {
        // Only forwards the count; nothing in this class touches the adapter here.
        playCenterManager.updateChatMatchEntrance(code)
    }

    private fun enterChatMatchIfNeed(data: PlayCenterEntranceItem) {
        // Only an exact count of 0 shows the out-of-matches dialog, whose positive handler is
        // empty; any other value opens the intent-select dialog, and nothing opens if the route
        // does not return a BaseDialogFragment.
        if (data.remainTimes == 0) {
            CommonDialog.Builder().setHeaderIconUrl(ossService.getFullUrl("/big_img/match_chat/match_no_time_dialog_head_ic.png"))
                .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.message_come_again_tomorrow))
                .setMessage(ResourceUtil.getString(com.lanlatix.weparty.R.string.message_run_out_match)).setOnPositive {
                }.build().show(parentFragmentManager, "ChatMatchOverDialog")
        } else {
            (Router.getFragment("/chat_match/intent_select_dialog") as? BaseDialogFragment)?.show(parentFragmentManager)
        }
    }

    private fun goHelpListPage() {
        // A detached fragment has no activity, so the tap is silently ignored.
        val activity = activity ?: return
        Router.build(activity, "/userProtect/helpList").navigate()
    }

    /**
     * Unlike the backpack and store routes, this and the help-list route do not dismiss the panel.
     */
    private fun goSuperGiftPage() {
        val activity = activity ?: return
        Router.build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrlConfig.superGiftUrl)
            .navigate()
    }

    private fun gotoBackpack() {
        val activity = activity ?: return
        Router.build(activity, "/backpack").navigate()
        // Dismissed only after navigate is called, so the route starts from a live activity.
        dismiss()
    }

    private fun gotoLoveStore() {
        val activity = activity ?: return
        // The Love store type is passed as extra_type so the store opens on that type rather than
        // its default.
        Router.build(activity, "/store")
            .putIntExtra("extra_type", StoreType.Love.type).navigate()
        dismiss()
    }

    private fun gotoStore() {
        val activity = activity ?: return
        Router.build(activity, "/store").navigate()
        dismiss()
    }

    private fun showMusicSettingDialog() {
        // The stat report and dismiss run even when the route returns no dialog.
        val activity = activity ?: return
        (Router.getFragment("/music/room") as? BaseDialogFragment)?.let { fragment ->
            fragment.arguments = Bundle().apply {
                putInt("extra_source", 3)
            }
            fragment.show(activity.supportFragmentManager)
        }
        RoomSettingStatEvent.reportButtonClick(RoomSettingStatEvent.Btn.ROOM_MUSIC)
        dismiss()
    }

    private fun showBrileLioDialog() {
        val activity = activity ?: return
        val fragment = Router.getFragment("/brileLio") as? BaseDialogFragment
        fragment?.show(activity.supportFragmentManager, "BrileLioDialog")
        dismiss()
    }

    private fun showGlobalBroadcastDialog() {
        val activity = activity ?: return
        // This is the only handler that also checks the activity's validity before showing a
        // dialog.
        if (ActivityUtil.isInvalid(activity)) {
            // 当前界面已释放，不可用
            return
        }
        val fragment = RoomGlobalBroadcastFragment()
        fragment.show(activity.supportFragmentManager)
        dismiss()
    }

    /**
     * Shown on parentFragmentManager rather than the activity's manager, then the panel dismisses
     * regardless of whether the route resolved.
     */
    private fun showRouletteDialog() {
        (Router.getFragment("/game/roulette") as? BaseDialogFragment)?.let {
            it.arguments = Bundle().apply {
                // A missing room id is sent as 0, e.g. RoomSession.roomId == null gives
                // extra_room_id = 0.
                putLong("extra_room_id", RoomSession.roomId ?: 0)
            }
            it.show(parentFragmentManager)
        }
        dismiss()
    }

    /**
     * Same pattern as the roulette handler: the room id (or 0) goes in the arguments before show,
     * and the panel is dismissed afterwards.
     */
    private fun showCreatePkDialog() {
        (Router.getFragment("/pk/room_pk") as? BaseDialogFragment)?.let {
            it.arguments = Bundle().apply {
                putLong("extra_room_id", RoomSession.roomId ?: 0)
            }
            it.show(parentFragmentManager)
        }
        dismiss()
    }

    private fun showSendRedPacketDialog() {
        (Router.getFragment("/game/send_red_packet") as? BottomDialogFragment)?.let {
            it.arguments = Bundle().apply {
                putLong("extra_room_id", RoomSession.roomId ?: 0)
            }
            it.show(parentFragmentManager)
        }
        dismiss()
    }

    /**
     * canStartGame is read at tap time, and this handler does not dismiss the panel.
     */
    private fun showMicCharmPKFragment() {
        (Router.getFragment("/game/mic_charm_pk/setting") as? BaseDialogFragment)?.let {
            it.arguments = Bundle().apply {
                putBoolean("extra_can_start", memberViewModel.canStartGame())
            }
            it.show(parentFragmentManager)
        }
    }

    /**
     * Types not listed fall to the empty else branch, so their taps do nothing.
     */
    override fun onEntranceClick(data: PlayCenterEntranceItem) {
        data.type.let {
            when (it) {
                RoomPlayCenterType.BACKPACK -> {
                    gotoBackpack()
                }
                RoomPlayCenterType.STORE -> {
                    gotoStore()
                }
                RoomPlayCenterType.LOVE_STORE -> {
                    gotoLoveStore()
                }
                RoomPlayCenterType.ROULETTE -> {
                    showRouletteDialog()
                }
                RoomPlayCenterType.CHAT_MATCH -> {
                    enterChatMatchIfNeed(data)
                }
                RoomPlayCenterType.PK -> {
                    showCreatePkDialog()
                }
                RoomPlayCenterType.MIC_PK -> {
                    showMicCharmPKFragment()
                }
                RoomPlayCenterType.SUPER_GIFT -> {
                    goSuperGiftPage()
                }
                RoomPlayCenterType.GUARD_TREASURE -> {
                    showBrileLioDialog()
                }
                RoomPlayCenterType.MUSIC -> {
                    showMusicSettingDialog()
                }
                RoomPlayCenterType.HELP_LIST -> {
                    goHelpListPage()
                }
                RoomPlayCenterType.RED_PACKET -> {
                    showSendRedPacketDialog()
                }
                RoomPlayCenterType.GLOBAL_ROOM_BROADCAST -> {
                    showGlobalBroadcastDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * Timer taps are handed to the activity view model, whose safe call makes the tap a no-op when
     * that model is null.
     */
    override fun onEntranceClick(data: ActivityToolItem) {
        when (data.type) {
            RoomActivityToolType.CP_ACTIVITY_TIMER -> {
                roomActivityViewModel?.onCpActivityTimerClick(data)
            }
            // For a 1080-pixel-wide screen the height is 1080 * 870 / 750 = 1252 after integer
            // division; multiplying first avoids 870 / 750 truncating to 1.
            RoomActivityToolType.CP_ACTIVITY_ENTRANCE -> {
                // An entrance without a jumpUrl does nothing, and neither does one tapped after
                // the fragment has detached.
                val url = data.jumpUrl ?: return
                val activity = activity ?: return
                // dialog height keeps an 870:750 ratio to the screen width
                WebViewDialogBuilder().setHeight(ScreenUtil.getScreenWidth() * 870 / 750).showHalfScreen()?.showUrl(activity.supportFragmentManager, url)
            }
            else -> {
                // donothing
            }
        }
    }
}
