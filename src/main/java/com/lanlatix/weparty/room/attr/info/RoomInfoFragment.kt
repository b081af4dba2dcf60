/*
 * Shows the current room's cover, name, ID and member count in a clickable header. It lets a user
 * who is not the owner follow or unfollow the room owner, and shows managers a mic-mode switcher
 * when Ludo is enabled. initViews wires the click handlers, loadData fills the views from current
 * view-model snapshots and asks for the owner's follow status, and observeViewModel keeps the
 * views in step with later LiveData updates. The followed flag is set only by updateFollowed, and
 * the follow button's click reads it to pick follow or unfollow. When a mic-mode change fails, the
 * switcher goes back to the mode held by the seat view model.
 */
package com.lanlatix.weparty.room.attr.info

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.viewModelOf
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.setting.RoomMicModeSwitchFragment
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.stat.RoomBaseStatEvent
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import resource.Resource
import app.common.lazyFactory as viewModelCreator
import databinding.FragmentRoomInfoBinding
import viewext.hide
import viewext.visible
import toast.ToastUtil

class RoomInfoFragment : BaseFragment(R.layout.fragment_room_info) {

    private val binding by viewBinding(FragmentRoomInfoBinding::bind)

    private val attrViewModel by activityViewModels<RoomAttrViewModel> { RoomViewModelFactory() }
    /**
     * followViewModel and ludoViewModel come from lazy factories and are always used with safe
     * calls, so when either is null its follow or Ludo-state work is skipped.
     */
    private val followViewModel by viewModelCreator { FollowModule.viewModelOf(requireActivity()) }
    /**
     * Scoped to this fragment, unlike the activity-scoped attribute and seat view models.
     */
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }
    private val roomSeatViewModel by activityViewModels<RoomSeatViewModel> { RoomViewModelFactory() }
    private val ludoViewModel by viewModelCreator { LudoGameManager.getLudoViewModel(requireActivity()) }

    /**
     * Stays false until a follow-status Success for the owner arrives, so a tap before then sends
     * a follow request.
     */
    private var followed = false

    override fun initViews() {
        binding.root.setOnClickListener {
            val fragment: BaseDialogFragment = RoomDetailInfoFragment::class.java.newInstance()
            fragment.arguments = null
            fragment.show(childFragmentManager)
            RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.ROOM_INFO)
        }

        binding.followButton.setOnClickListener {
            // Taps do nothing while the owner uid is null.
            memberViewModel.getOwnerUid()?.let { owner ->
                if (followed) {
                    unfollowUser(owner)
                    RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.FOLLOWING, RoomBaseStatEvent.Result.CLOSE)
                } else {
                    followUser(owner)
                    RoomBaseStatEvent.reportBtnClick(RoomBaseStatEvent.Btn.FOLLOWING, RoomBaseStatEvent.Result.OPEN)
                }
            }
        }

        // Starts as if a Ludo room was entered; later Ludo-state emissions call this again with
        // the real state.
        showRoomTypeSwitcher(true)
    }

    override fun loadData() {
        showRoomInfo(attrViewModel.getCurrentWPRoomInfo())
        showMemberCount(memberViewModel.memberCount)
        // The owner never asks about following themselves; the answer arrives through the
        // follow-status LiveData observed in observeViewModel.
        if (!memberViewModel.isCurrentUserOwner()) {
            memberViewModel.getOwnerUid()?.let {
                followViewModel?.isUserFollowed(it)
            }
        }
    }

    override fun observeViewModel() {
        memberViewModel.adminUidLiveData.observe(viewLifecycleOwner) {
            showMemberCount(it)
        }
        memberViewModel.roleChangeLiveData.observe(viewLifecycleOwner) {
            // it.second is the new role; roles other than ADMIN and AUDIENCE leave the switcher as
            // it is.
            when (it.second) {
                MemberRoomRole.ADMIN -> showRoomTypeSwitcher(true)
                MemberRoomRole.AUDIENCE -> showRoomTypeSwitcher(false)
                else -> Unit
            }
        }
        followViewModel?.getFollowStatusLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    if (!memberViewModel.isCurrentUserOwner()) {
                        val (uid, follow) = it.data
                        // Only a status whose uid matches the current owner changes the button;
                        // statuses for other uids are ignored.
                        if (memberViewModel.getOwnerUid() == uid) {
                            updateFollowed(follow)
                        }
                    }
                }
                is Resource.Failure -> ToastUtil.showError(it)
            }
        }

        attrViewModel.myRoomInfoLiveData.observe(viewLifecycleOwner) {
            showRoomInfo(it)
        }

        roomSeatViewModel.getMicModePair().observe(viewLifecycleOwner) {
            // The emitted value is not used; the switcher is redrawn from currentMicModes.
            updateRoomTypeSwitcher()
        }

        roomSeatViewModel.micModeResult.observe(viewLifecycleOwner) {
            handleChangeMicModeResult(it.first, it.second)
        }

        ludoViewModel?.ludoStateLiveData?.observe(viewLifecycleOwner) {
            showRoomTypeSwitcher(it)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent refreshes room info, member count and follow status the same way as the
        // first load.
        loadData()
    }

    private fun showRoomInfo(info: WPRoomInfo?) {
        // A null snapshot keeps whatever the views already show.
        if (info == null) return

        binding.roomCover.setImageUrl(info.roomCoverUrl)
        binding.roomName.text = info.roomName
        binding.roomId.text = ResourceUtil.getString(R.string.room_attr_room_id, info.roomId)
    }

    private fun showMemberCount(count: Long) {
        binding.memberCount.text = count.toString()
    }

    private fun followUser(uid: Long) {
        // Each value emitted by the returned LiveData is handed to ToastUtil.showError, for as
        // long as the view lifecycle lasts.
        followViewModel?.followUser(uid, FollowOpFrom.ROOM_PAGE, FromScene.IN_ROOM, memberViewModel.roomId)
            ?.observe(viewLifecycleOwner) {
                ToastUtil.showError(it)
            }
    }

    private fun unfollowUser(uid: Long) {
        followViewModel?.unFollowUser(uid, FollowOpFrom.ROOM_PAGE)?.observe(viewLifecycleOwner) {
            ToastUtil.showError(it)
        }
    }

    private fun updateFollowed(isFollowed: Boolean) {
        followed = isFollowed
        // Once the owner is followed the button is hidden, but its image is still switched below.
        if (followed) {
            binding.followButton.visibility = View.GONE
        } else {
            binding.followButton.visibility = View.VISIBLE
        }
        binding.followButton.setImageResource(
            if (followed) com.lanlatix.weparty.R.drawable.follow_followed_circle_blue_28_ic
            else com.lanlatix.weparty.R.drawable.follow_unfollowed_circle_blue_28_ic
        )
    }

    private fun handleChangeMicModeResult(mode: RoomMicMode, errorCode: Int) {
        // An error code of zero counts as success and changes nothing here.
        if (errorCode == 0) return
        // Restore the switcher to the previous mode after a failed change
        roomSeatViewModel.currentMicModes?.let {
            binding.roomTypeSwitcher.setMicMode(it.first, false)
        }
        ToastUtil.showToast(R.string.room_type_change_to_chat_fail)
    }

    private fun showRoomTypeSwitcher(isEnterLudoRoom: Boolean) {
        // All three checks must pass; for example, an admin in a room with Ludo disabled sees the
        // switcher hidden.
        if (isEnterLudoRoom && memberViewModel.isCurrentUserManager() && LudoGameManager.isLudoEnabled()) {
            binding.roomTypeSwitcher.visible()
            updateRoomTypeSwitcher()
            // The click listener is set again each time the switcher is shown.
            binding.roomTypeSwitcher.setOnClickListener {
                // Taps from level-restricted users are dropped without feedback.
                if (LevelChecker.isLevelRestricted()) return@setOnClickListener
                // This dialog goes on the activity's fragment manager, while the detail dialog
                // uses childFragmentManager; if activity is null, nothing is shown.
                activity?.supportFragmentManager?.let {
                    val fragment: BaseDialogFragment = RoomMicModeSwitchFragment::class.java.newInstance()
                    fragment.arguments = null
                    fragment.show(it)
                }
            }
        } else {
            binding.roomTypeSwitcher.hide()
        }
    }

    private fun updateRoomTypeSwitcher() {
        // ROOM_MIC_NORMAL is shown until the seat view model has mic modes.
        val mode = roomSeatViewModel.currentMicModes?.first ?: RoomMicMode.ROOM_MIC_NORMAL
        binding.roomTypeSwitcher.setMicMode(mode, true)
    }
}
