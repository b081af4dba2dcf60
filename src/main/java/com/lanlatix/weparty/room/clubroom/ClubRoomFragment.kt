/*
 * Club-room screen that assembles its effect and feature components and looks up its child
 * fragments, then routes host callbacks to them. initComponents fills compList and the
 * clubMusicComp field, while initViews fills the lateinit fragment fields and fragmentList. Seat
 * and operate-item lookups, new-intent forwarding and the close path all depend on those two steps
 * having run first. Closing releases music and may first ask for confirmation while the BrileLio
 * status is GUARDING. Minimizing is always refused.
 */
package com.lanlatix.weparty.room.clubroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.room.BaseRoomFragment
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.info.ClubRoomInfoFragment
import com.lanlatix.weparty.room.car.RoomCarComp
import com.lanlatix.weparty.room.chat.ChatMessageFragment
import com.lanlatix.weparty.room.databinding.FragmentClubRoomBinding
import com.lanlatix.weparty.room.gift.view.RoomGiftComp
import com.lanlatix.weparty.room.brironix.BriroNixComp
import com.lanlatix.weparty.room.brilelio.BrileLioComp
import com.lanlatix.weparty.room.brilelio.BrileLioTimerComp
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.micseat.ClubMicSeatFragment
import com.lanlatix.weparty.room.music.ClubMusicComp
import com.lanlatix.weparty.room.operate.RoomBottomOperateFragment
import com.lanlatix.weparty.room.operate.RoomOperateProvider
import com.lanlatix.weparty.room.reward.RewardComp
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomFlowViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import roompage.RoomPageHost as RoomHost
import statusbar.StatusBarUtil
import toast.ToastUtil

@Suppress("DEPRECATION")
class ClubRoomFragment : BaseRoomFragment(RoomType.CLUB, R.layout.fragment_club_room),
    RoomHost, RoomOperateProvider {
    private val binding by viewBinding(FragmentClubRoomBinding::bind)

    /**
     * These lateinit fields are assigned only in initViews, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomInfoFragment: ClubRoomInfoFragment
    private lateinit var micSeatFragment: ClubMicSeatFragment
    private lateinit var chatMessageFragment: ChatMessageFragment
    private lateinit var bottomOperateFragment: RoomBottomOperateFragment
    private lateinit var clubMusicComp: ClubMusicComp

    /**
     * Both lists exist so handleNewIntent can fan an intent out, and each list is dispatched in
     * the order its items were added.
     */
    private val fragmentList = arrayListOf<BaseFragment>()
    private val compList = arrayListOf<ViewComponent>()

    /**
     * The cast is unchecked, so T comes from the caller's expected type and the tag must match a
     * fragment already in childFragmentManager.
     */
    private fun <T : Fragment> findFragmentByTag(tag: String): T {
        @Suppress("UNCHECKED_CAST")
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Delegates to the bottom operate fragment, so it is valid only after initViews has assigned
     * that field.
     */
    override fun getOperateItemById(@IdRes id: Int): View? {
        return bottomOperateFragment.getOperateItemById(id)
    }

    /**
     * Delegates to the mic seat fragment, so it is valid only after initViews has assigned that
     * field.
     */
    override fun getSeatViewByUid(uid: Long): View? {
        return micSeatFragment.getSeatViewByUid(uid)
    }

    override fun handleNewIntent(intent: Intent) {
        // Returns before touching either list when isAlive() is false. Otherwise fragments receive
        // the intent before components.
        if (!isAlive()) return
        fragmentList.forEach { it.onNewIntent(intent) }
        compList.forEach { it.onNewIntent(intent) }
    }

    override fun initComponents() {
        // The base setup runs before any club component is built, and each component's build()
        // result is what the list stores.
        super.initComponents()

        with(binding) {
            // The gift component receives this fragment as its first argument and twice more. Its
            // user-info callback opens RoomMemberInfoFragment with the tapped uid under
            // "extra_uid" in this fragment's child manager.
            compList.add(
                RoomGiftComp(this@ClubRoomFragment,
                    giftEffectView, flowLightEffectView, flowLightUserInfoView,
                    binding.flowViewSpace,
                    sendGiftNoticeView, topBarLayout, giftFallingLayout,
                    flowEffectView,
                    this@ClubRoomFragment,
                    this@ClubRoomFragment,
                    onShowUserInfo = { uid ->
                        val bundle = Bundle()
                        bundle.putLong("extra_uid", uid)
                        val fragment = RoomMemberInfoFragment::class.java.newInstance()
                        fragment.arguments = bundle
                        fragment.show(childFragmentManager)
                    }
                ).build()
            )

            // The car avatar callback repeats the gift flow, opening the member info fragment for
            // the clicked uid.
            compList.add(
                RoomCarComp(this@ClubRoomFragment,
                    carEffectView, carFlowLightEffectView, flowLightUserInfoView,
                    binding.flowViewSpace,
                    this@ClubRoomFragment,
                    avatarClick = { uid ->
                        val bundle = Bundle()
                        bundle.putLong("extra_uid", uid)
                        val fragment = RoomMemberInfoFragment::class.java.newInstance()
                        fragment.arguments = bundle
                        fragment.show(childFragmentManager)
                    }
                ).build()
            )
            compList.add(RewardComp(this@ClubRoomFragment, rewardEffectView).build())
            compList.add(BriroNixComp(this@ClubRoomFragment).build())
            compList.add(
                BrileLioTimerComp(this@ClubRoomFragment, brileLioTimer).build()
            )
            // An exit requested by this component passes its own reason with false. The exit
            // button passes INITIATIVE with true.
            compList.add(
                BrileLioComp(this@ClubRoomFragment, layoutBrileLio,
                    onExitRoom = { reason ->
                        exitRoom(reason, false)
                    }).build()
            )
            // Kept in a field as well as in compList because onRoomClose must call releaseMusic on
            // it.
            clubMusicComp = ClubMusicComp(this@ClubRoomFragment, clubMusic)

            compList.add(
                clubMusicComp.build()
            )
        }
    }

    override fun initViews() {
        context?.also {
            with(binding) {
                // Assumes the root layout sits in a ConstraintLayout; any other parent makes this
                // cast throw. The step is skipped when context is null.
                val params = rootLayout.layoutParams as ConstraintLayout.LayoutParams
                // 状态栏高度适配
                params.topMargin = StatusBarUtil.getStatusBarHeight(it)
            }
        }
        roomInfoFragment = findFragmentByTag("club_room_info_fragment")
        micSeatFragment = findFragmentByTag("club_mic_seat_fragment")
        chatMessageFragment = findFragmentByTag("chat_message_fragment")
        // Configures the operate box for the club room type as soon as the fragment is found.
        bottomOperateFragment = findFragmentByTag<RoomBottomOperateFragment>("bottom_operate_fragment").apply {
            updateOperateBoxBy(RoomType.CLUB)
        }

        // This order decides which fragment receives a new intent first.
        fragmentList.also {
            it.add(roomInfoFragment)
            it.add(micSeatFragment)
            it.add(chatMessageFragment)
            it.add(bottomOperateFragment)
        }

        binding.exitButton.setOnClickListener {
            exitRoom(LeaveRoomReason.INITIATIVE, true)
        }

        // A SHOW event for the room page is reported each time initViews runs.
        val event = RoomBaseStatEvent.createEvent(CommonEventValue.Action.SHOW)
        event.page.setValue(RoomBaseStatEvent.Page.ROOM_PAGE)
        event.report()
    }

    /**
     * 主动退出房间判断，守护宝藏进行中时需确认后才退出
     *
     * @param close 回调 true 代表可以退出房间，false 代表不允许退出房间
     */
    override fun onRoomClose(close: (Boolean) -> Unit) {
        // A null view model or null data makes the left side null, so isGuarding is false and the
        // room closes without a dialog.
        val isGuarding = brileLioViewModel?.getBrileLioData()?.status == BrileLioStatus.GUARDING.status
        if (isGuarding) {
            // Only the positive button releases music and invokes close(true). A cancel or back
            // press never calls close at all.
            CommonDialog.Builder()
                .setMessage(ResourceUtil.getString(com.lanlatix.weparty.room.R.string.club_room_exit_confirm_message))
                .setOnPositive {
                    clubMusicComp.releaseMusic()
                    close.invoke(true)
                }
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build().show(childFragmentManager, "ClubRoomCloseConfirmDialog")
        } else {
            // Music is released before close(true) so the room is reported closable only after
            // playback is stopped.
            clubMusicComp.releaseMusic()
            close.invoke(true)
        }
    }

    /**
     * 最小化时的判断，俱乐部房间不允许最小化
     *
     * @param minimize 回调 true 代表允许最小化, false 代表不允许最小化
     */
    override fun onRoomMinimize(minimize: (Boolean) -> Unit) {
        // Club rooms reject every minimize request with a toast and minimize(false).
        ToastUtil.show(R.string.toast_club_room_can_not_minimize)
        minimize.invoke(false)
    }

    /**
     * Scoped to the activity and created by RoomViewModelFactory, so any fragment in the same
     * activity gets the same instance.
     */
    private val flowViewModel by activityViewModels<RoomFlowViewModel> {
        RoomViewModelFactory()
    }

    /**
     * Resolved on first access, which must happen while the fragment is attached because
     * requireActivity throws otherwise. The result may be null.
     */
    private val brileLioViewModel: BrileLioViewModel? by lazy {
        BrileLioService.getViewModel(requireActivity())
    }
}
