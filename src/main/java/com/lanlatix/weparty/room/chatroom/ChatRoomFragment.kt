/*
 * Builds the chat-type room screen from four child fragments, found by tag, and a long list of
 * view components built against this fragment's binding. initComponents creates each component and
 * collects it in compList. initViews fills the lateinit fragment fields and fragmentList, wires
 * the exit and setting buttons, and shows the setting button from the member's role. Role changes
 * observed on memberViewModel toggle that button with a toast. A new intent refreshes the button,
 * then goes to every collected fragment and component; operate-item and seat lookups are passed on
 * to the child fragments that initViews assigns.
 */
package com.lanlatix.weparty.room.chatroom

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.ext.isFragmentUsable
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.BaseRoomFragment
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.activity.ActivityComp
import com.lanlatix.weparty.room.attr.info.RoomInfoFragment
import com.lanlatix.weparty.room.attr.setting.RoomSettingFragment
import com.lanlatix.weparty.room.car.RoomCarComp
import com.lanlatix.weparty.room.chat.ChatMessageFragment
import com.lanlatix.weparty.room.couple.CoupleComp
import com.lanlatix.weparty.room.family.TopFamilyRoomEffectComp
import com.lanlatix.weparty.room.game.GameComp
import com.lanlatix.weparty.room.game.redpacket.RedPacketComp
import com.lanlatix.weparty.room.game.rocket.RoomRocketComp
import com.lanlatix.weparty.room.game.roulette.RouletteComp
import com.lanlatix.weparty.room.gift.treasure.TreasureGiftComp
import com.lanlatix.weparty.room.gift.view.RoomGiftComp
import com.lanlatix.weparty.room.brironix.BriroNixComp
import com.lanlatix.weparty.room.headline.HeadlineComp
import com.lanlatix.weparty.room.invite.RoomInvitedBellComp
import com.lanlatix.weparty.room.level.LevelComp
import com.lanlatix.weparty.room.member.RoomMemberInfoFragment
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.miccharmpk.RoomMicCharmPKComp
import com.lanlatix.weparty.room.micseat.MicSeatFragment
import com.lanlatix.weparty.room.micseat.MicSeatTemplateComp
import com.lanlatix.weparty.room.music.RoomMusicComp
import com.lanlatix.weparty.room.nationalday.NationalDayComp
import com.lanlatix.weparty.room.operate.RoomBottomOperateFragment
import com.lanlatix.weparty.room.operate.RoomOperateProvider
import com.lanlatix.weparty.room.partyacityity.RoomPartyActivityComp
import com.lanlatix.weparty.room.pk.GaldeToComp
import com.lanlatix.weparty.room.rank.comp.RoomRankEntranceComp
import com.lanlatix.weparty.room.reward.RewardComp
import com.lanlatix.weparty.room.roomtask.RoomTaskComp
import com.lanlatix.weparty.room.share.RoomShareComp
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.theme.ThemeComp
import com.lanlatix.weparty.room.userprotect.UserProtectComp
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.lanlatix.weparty.room.viewmodel.RoomFlowViewModel
import databinding.FragmentChatRoomBinding
import roompage.RoomPageHost
import toast.ToastUtil
import statusbar.StatusBarUtil

/**
 * The base gets RoomType.CHAT and the chat room layout, and several components below receive this
 * fragment as a host as well as a lifecycle owner.
 */
class ChatRoomFragment : BaseRoomFragment(RoomType.CHAT, R.layout.fragment_chat_room), RoomPageHost, RoomOperateProvider {

    private val binding by viewBinding(FragmentChatRoomBinding::bind)

    /**
     * These lateinit fields are set in initViews, or in initComponents for roomMusicComp; reading
     * one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var roomInfoFragment: RoomInfoFragment
    private lateinit var micSeatFragment: MicSeatFragment
    private lateinit var bottomOperateFragment: RoomBottomOperateFragment
    private lateinit var chatMessageFragment: ChatMessageFragment
    private lateinit var roomMusicComp: RoomMusicComp

    /**
     * In this class both lists are only read by handleNewIntent, which passes each new intent to
     * every entry.
     */
    private val fragmentList = arrayListOf<BaseFragment>()
    private val compList = arrayListOf<ViewComponent>()
    /**
     * flowViewModel is scoped to the activity, so it is shared with the activity's other
     * fragments; memberViewModel belongs to this fragment. Both come from RoomViewModelFactory.
     */
    private val flowViewModel by activityViewModels<RoomFlowViewModel> { RoomViewModelFactory() }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> findFragmentByTag(tag: String): T {
        return childFragmentManager.findFragmentByTag(tag) as T
    }

    override fun initComponents() {
        // The base components are initialised first; the ones below are appended after them, in
        // this order.
        super.initComponents()
        compList += MicSeatTemplateComp(this).build()
        // RoomGiftComp gets the gift, flow-light and target views, this fragment in two more host
        // slots, and a trailing lambda that takes a Long uid.
        compList += RoomGiftComp(
            this,
            binding.giftEffectView,
            binding.flowLightEffectView,
            binding.flowLightUserInfoView,
            binding.flowViewSpace,
            binding.sendGiftNoticeView,
            binding.topBarLayout,
            binding.giftFallingView,
            binding.giftTargetView,
            this,
            this
        ) {
            // The reflective newInstance needs a public no-arg constructor; the uid goes under
            // "extra_uid", and the dialog is shown through childFragmentManager.
            val fragment: BaseDialogFragment = RoomMemberInfoFragment::class.java.newInstance()
            fragment.arguments = Bundle().apply { putLong("extra_uid", it) }
            fragment.show(childFragmentManager)
        }.build()

        compList += RoomShareComp(this, binding.shareBtn).build()
        compList += ActivityComp(this, binding.roomActivity, binding.roomActivityTimer).build()
        compList += GameComp(this, binding.roomGame).build()
        // The music component is kept in a field because onRoomClose has to call stopMusic on it.
        roomMusicComp = RoomMusicComp(this, binding.roomMusic)
        compList += roomMusicComp.build()
        compList += LevelComp(this).build()
        // ThemeComp gets three background views (plain, SVGA and video) plus room_default_bg as
        // the default drawable.
        compList += ThemeComp(
            this,
            binding.roomBg,
            binding.roomSvgaBg,
            binding.roomVideoBg,
            R.drawable.room_default_bg
        ).build()
        compList += RoomCarComp(
            this,
            binding.carEffectView,
            binding.carFlowLightEffectView,
            binding.flowLightUserInfoView,
            binding.flowViewSpace,
            this,
            {
                // The same member-info dialog as the gift lambda, opened here for a uid coming
                // from the car effect.
                val fragment: BaseDialogFragment = RoomMemberInfoFragment::class.java.newInstance()
                fragment.arguments = Bundle().apply { putLong("extra_uid", it) }
                fragment.show(childFragmentManager)
            },
        ).build()
        // 房间红包入口
        compList += RedPacketComp(this, binding.roomRedPacketEntry).build()
        //房间头条
        compList += HeadlineComp(this).build()
        //房间转盘
        compList += RouletteComp(this).build()
        compList += RewardComp(this, binding.rewardEffectView).build()
        compList += RoomPartyActivityComp(this).build()
        //房间PK
        compList += GaldeToComp(this, binding.galdeToPanelFragment, binding.galdeToAnim).build()
        compList += RoomMicCharmPKComp(this, binding.roomMicCharmPk).build()
        compList += BriroNixComp(this).build()
        //房间排行榜
        compList += RoomRankEntranceComp(this, binding.roomRankEntrance).build()
        //情侣
        compList += CoupleComp(this, binding.coupleEffectView, this).build()
        //top家族房间特效
        compList += TopFamilyRoomEffectComp(this, binding.giftEffectView).build()
        //国庆特效
        compList += NationalDayComp(this, binding.giftEffectView).build()
        // RoomTaskComp also takes this fragment as a host argument.
        compList += RoomTaskComp(this, binding.roomAladdin, binding.roomTask, this).build()
        //用户保护
        compList += UserProtectComp(this).build()
        // The gift, top-family, national-day and rocket components all draw into the same
        // giftEffectView.
        compList += RoomRocketComp(this, binding.giftEffectView).build()
        // 邀请铃铛
        compList += RoomInvitedBellComp(this, binding.layoutInviteBell).build()
        compList += TreasureGiftComp(this).build()
    }

    override fun initViews() {
        super.initViews()

        // topBar的上边距等于statusBar高度
        binding.topBarLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // If the fragment has no activity, the margin is left unchanged rather than set to the
            // status bar height.
            activity?.let { topMargin = StatusBarUtil.getStatusBarHeight(it) }
        }

        // Fragment
        roomInfoFragment = findFragmentByTag(ROOM_INFO_FRAGMENT)
        micSeatFragment = findFragmentByTag(MIC_SEAT_FRAGMENT)
        chatMessageFragment = findFragmentByTag(CHAT_MESSAGE_FRAGMENT)
        // The bottom operate box is set for RoomType.CHAT as soon as the fragment is found.
        bottomOperateFragment = findFragmentByTag<RoomBottomOperateFragment>(BOTTOM_OPERATE_FRAGMENT).also {
            it.updateOperateBoxBy(RoomType.CHAT)
        }

        fragmentList += roomInfoFragment
        fragmentList += micSeatFragment
        fragmentList += chatMessageFragment
        fragmentList += bottomOperateFragment

        // Exiting from this button passes LeaveRoomReason.INITIATIVE with true.
        binding.exitBtn.setOnClickListener { exitRoom(LeaveRoomReason.INITIATIVE, true) }
        binding.settingBtn.setOnClickListener {
            val fragment: BaseDialogFragment = RoomSettingFragment::class.java.newInstance()
            // The settings dialog takes no arguments, and the click is reported after the dialog
            // is shown.
            fragment.arguments = null
            fragment.show(childFragmentManager)
            RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.ROOM_SETTING)
        }

        // Only owners and admins see the setting button; every other role gets GONE.
        val canShowSetting = memberViewModel.isCurrentUserOwner() || memberViewModel.isCurrentUserAdmin()
        showSetting(canShowSetting)
        // A SHOW event for ROOM_PAGE is reported each time initViews runs.
        RoomBaseStatEvent.createEvent(CommonEventValue.Action.SHOW).apply {
            page.setValue(RoomBaseStatEvent.Page.ROOM_PAGE)
        }.report()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The pair's second value picks the branch, and its first value is checked only for
        // AUDIENCE. For example, (ADMIN, AUDIENCE) hides the setting button, while (AUDIENCE,
        // AUDIENCE) and any other second role change nothing.
        memberViewModel.roleChangeLiveData.observe(viewLifecycleOwner) {
            when (it.second) {
                MemberRoomRole.ADMIN -> roleToAdmin(it.first)
                MemberRoomRole.AUDIENCE -> if (it.first == MemberRoomRole.ADMIN) roleToAudience(it.first)
                else -> {}
            }
        }
    }

    private fun roleToAdmin(role: MemberRoomRole) {
        // Shows the grant toast, then reveals the setting button.
        ToastUtil.showToast(R.string.room_admin_grant)
        showSetting(true)
    }

    private fun roleToAudience(role: MemberRoomRole) {
        // Shows the revoke toast, then hides the setting button.
        ToastUtil.showToast(R.string.room_admin_revoke)
        showSetting(false)
    }

    private fun showSetting(showSetting: Boolean) {
        // GONE, not INVISIBLE, so the hidden button takes no space in the layout.
        binding.settingBtn.visibility = if (showSetting) View.VISIBLE else View.GONE
    }

    override fun onRoomClose(close: (semiClose: Boolean) -> Unit) {
        // Music stops before the close callback runs, and the callback always gets true.
        roomMusicComp.stopMusic()
        close(true)
    }

    override fun onRoomMinimize(minimize: (semiMinimize: Boolean) -> Unit) {
        // Minimising always calls the callback with true.
        minimize(true)
    }

    override fun handleNewIntent(intent: Intent) {
        // Returns at once when isFragmentUsable reports false, so nothing below touches the
        // binding or the children.
        if (!isFragmentUsable()) return

        // Visibility is worked out again because the user's role may have changed since initViews.
        val canShowSetting = memberViewModel.isCurrentUserOwner() || memberViewModel.isCurrentUserAdmin()
        showSetting(canShowSetting)

        // Child fragments get the intent first, then the components, each in the order they were
        // added.
        fragmentList.forEach { it.onNewIntent(intent) }
        compList.forEach { it.onNewIntent(intent) }
    }

    /**通过id获取对应的view*/
    override fun getOperateItemById(operateId: Int): View? {
        // Needs initViews to have assigned bottomOperateFragment; before that the lateinit read
        // throws.
        return bottomOperateFragment.getOperateItemById(operateId)
    }

    override fun getSeatViewByUid(uid: Long): View? {
        // Delegates the uid lookup to the mic seat fragment, which has the same initViews
        // requirement.
        return micSeatFragment.getSeatViewByUid(uid)
    }

    companion object {
        /**
         * These must equal the tags the child fragments were added under, or findFragmentByTag in
         * initViews finds nothing.
         */
        private const val ROOM_INFO_FRAGMENT = "room_info_fragment"
        private const val MIC_SEAT_FRAGMENT = "mic_seat_fragment"
        private const val CHAT_MESSAGE_FRAGMENT = "chat_message_fragment"
        private const val BOTTOM_OPERATE_FRAGMENT = "bottom_operate_fragment"
    }
}
