/*
 * Shows a room's cover image and name from member data. loadData observes the owner info and
 * renders it, clearing both views on any non-success result. observeViewModel also watches
 * treasure data from an optional view model, and for each non-null value it observes member info
 * for that uid, rendering into the same views. Whichever source emits last decides what is shown.
 */
package com.lanlatix.weparty.room.attr.info

import resource.Resource
import app.common.fastLazy
import android.content.Intent
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.weparty.brilelio.BrileLioService
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.databinding.FragmentClubRoomInfoBinding
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

class ClubRoomInfoFragment : BaseFragment(R.layout.fragment_club_room_info) {

    private val binding by FragmentViewBindings.viewBinding(this, FragmentClubRoomInfoBinding::bind)

    private val memberViewModel: RoomMemberViewModel by viewModels { RoomViewModelFactory() }
    private val brileLioViewModel: BrileLioViewModel? by fastLazy { BrileLioService.getViewModel(requireActivity()) }

    override fun loadData() {
        memberViewModel.getRoomOwnerInfo().observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                showRoomInfo(resource.data)
            } else {
                showRoomInfo(null)
            }
        }
    }

    private fun loadOwnerMemberInfo(uid: Long) {
        val liveData = memberViewModel.getRoomMemberInfo(uid)
        // Each call attaches another observer, and earlier ones stay active until the view
        // lifecycle ends.
        liveData.observe(viewLifecycleOwner) { resource ->
            showRoomInfo((resource as? Resource.Success)?.data)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // If the service gives no view model or no live data, only the owner info is ever shown.
        val currentData = brileLioViewModel?.getTreasureLiveData() ?: return
        currentData.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            loadOwnerMemberInfo(data.uid)
        }
    }

    private fun showRoomInfo(roomMember: RoomMember?) {
        binding.roomCover.setImageUrl(roomMember?.avatarUrl)
        // A null member gives a null image URL and an empty name.
        binding.roomName.text = roomMember?.let { ResourceUtil.getString(R.string.club_room_name, it.name) }.orEmpty()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Repeats the owner lookup, registering one more observer on each call.
        loadData()
    }

}
