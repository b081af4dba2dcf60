/*
 * Shows a room member's card and lets the viewer follow them or, as a manager, act on them.
 * onCreate fills uid, micIndex and source from the arguments. initViews picks which buttons show
 * from three facts: whether the member is the viewer, whether the viewer manages the room, and
 * whether the member is the owner. loadData fills the header from the member's info and reads the
 * follow state. The following field holds that state for the button text, and switchFollow flips
 * it only after the follow or unfollow call succeeds. Kick results come back through
 * kickOutLiveData.
 */
package com.lanlatix.weparty.room.member

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.common.Result2
import databinding.FragmentRoomMemberInfoBinding
import kotlinx.coroutines.launch
import resource.Resource
import toast.ToastUtil

/**
 * The card of a room member ("extra_uid"; "extra_mic_seat_index" when opened from a seat,
 * "extra_source"): avatar, name and id, a follow switch for other users, and for the room's owner
 * and admins taking the member off the mic and out of the room.
 */
class RoomMemberInfoFragment : BottomDialogFragment(R.layout.fragment_room_member_info) {

    /**
     * Filled by Router.inject; a null uid is read as 0 through opUid.
     */
    var uid: Long? = null
    var micIndex: MicIndex? = null
    var source: MemberInfoDialogSource? = null

    private val binding by viewBinding(RoomMemberInfoFragmentBindingFactory)

    /**
     * Scoped to the activity, so the card sees the same seat state as the room page.
     */
    internal val seatViewModel: RoomSeatViewModel by activityViewModels(factoryProducer = RoomMemberInfoSeatViewModelFactoryProvider)

    /**
     * Scoped to this card, so its kick and info requests end with it.
     */
    private val memberViewModel: RoomMemberViewModel by viewModels(factoryProducer = RoomMemberInfoMemberViewModelFactoryProvider)

    /**
     * Every follow, info and kick call uses this value, so a card opened without a uid works on
     * uid 0.
     */
    internal val opUid: Long
        get() = uid ?: 0L

    /** The member's seat: the one the card was opened from, else the one the member sits on. */
    internal val opMicIndex: MicIndex
        get() = micIndex ?: seatViewModel.getMicIndexByUid(opUid)

    /**
     * False until the follow query answers, so the button first reads Follow; switchFollow picks
     * follow or unfollow from it.
     */
    private var following = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets uid, micIndex and source from the arguments through the router binder.
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        val isSelf = opUid == ProfileManager.getMyUid()
        binding.followButton.visibility = if (isSelf) View.GONE else View.VISIBLE
        // A manager gets no actions on the owner or on themself. For example, an admin opening the
        // owner's card sees neither mic-off nor kick.
        val canManage = !isSelf && memberViewModel.isCurrentUserManager() && !memberViewModel.isOwner(opUid)
        // Mic-off shows only if the member sits on a mic when the card opens; later seat changes
        // do not update it.
        binding.micOffButton.visibility =
            if (canManage && seatViewModel.isUidOnMic(opUid)) View.VISIBLE else View.GONE
        binding.kickButton.visibility = if (canManage) View.VISIBLE else View.GONE
        binding.followButton.setOnClickListener { switchFollow() }
        binding.micOffButton.setOnClickListener { RoomMemberInfoMicOffAction(this).invoke() }
        binding.kickButton.setOnClickListener { memberViewModel.kickOutRoom(opUid) }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A toast shows for each result, and the card closes only when the kick succeeds.
        memberViewModel.kickOutLiveData.observe(viewLifecycleOwner) {
            ToastUtil.showResultToast(it)
            if (it is Resource.Success) dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        // Only a success fills the header; loading and error results leave it as laid out.
        memberViewModel.getRoomMemberInfo(opUid).observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                binding.avatarView.setImageUrl(it.data.avatarUrl)
                binding.nameText.text = it.data.name
                binding.idText.text = ResourceUtil.getString(R.string.room_member_info_id, it.data.shortId.toString())
            }
        }
        // Any answer other than a success holding true shows the member as not followed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = FollowModule.isFollowing(opUid)
            showFollowing(result is Result2.Success && result.data == true)
        }
    }

    private fun switchFollow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Chosen from the state at tap time; two quick taps can both send the same call before
            // either answers.
            val result = if (following) FollowModule.unfollowUser(opUid) else FollowModule.followUser(opUid)
            if (result is Result2.Success) {
                // The state flips only on success; a failure shows a toast and keeps the old text,
                // and any other result is ignored.
                showFollowing(!following)
            } else if (result is Result2.Failure) {
                ToastUtil.showFailure(result)
            }
        }
    }

    private fun showFollowing(isFollowing: Boolean) {
        following = isFollowing
        binding.followButton.text = ResourceUtil.getString(
            if (isFollowing) R.string.room_member_info_unfollow else R.string.room_member_info_follow
        )
    }
}

