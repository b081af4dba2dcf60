/*
 * Fills a room header (cover, name, id and a follow button) from the current room info held by the
 * attribute view model, and lets the viewer follow or unfollow the room owner. onCreate registers
 * observers on room info and on follow-status results, then binds once. Each successful status
 * result is cached by uid and causes a rebind. Follow and unfollow requests report their results
 * as toasts.
 */
package com.lanlatix.weparty.room.attr.info

import android.view.View
import androidx.lifecycle.LifecycleOwner
import resource.Resource as RequestResult
import app.common.createLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.viewModelOf
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.attr.info.stat.RoomInfoStatEvent
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.RoomInfoBinding
import toast.ToastUtil

class RoomInfoComp(lifecycleOwner: LifecycleOwner, private val binding: RoomInfoBinding) : ViewComponent(lifecycleOwner) {

    /**
     * Built with the activity's view model store, so this room info instance is shared by every
     * component of the same activity.
     */
    private val attrViewModelLazy: Lazy<RoomAttrViewModel> =
        createViewModelLazy(RoomAttrViewModel::class, { activity!!.viewModelStore }, { RoomViewModelFactory() })

    private val followViewModelLazy = createLazy {
        FollowModule.viewModelOf(viewModelStoreOwner)
    }

    private val attrViewModel: RoomAttrViewModel
        get() = attrViewModelLazy.value

    /**
     * May be null, and every use goes through a safe call, so the follow features do nothing when
     * there is no follow view model.
     */
    private val followViewModel: FollowViewModel2?
        get() = followViewModelLazy.value

    private fun followUser(userId: Long) {
        // Each call observes a fresh LiveData tied to the view lifecycle, so each click adds its
        // own toast observer.
        followViewModel?.followUser(userId, FollowOpFrom.ROOM_DETAIL, FromScene.IN_ROOM, RoomManager.getRoomId())?.observe(viewLifecycleOwner) {
            ToastUtil.showResult(it)
        }
    }


    // Follow state per owner uid, filled from the follow view model's results
    private val followStatus = HashMap<Long, Boolean>()

    // An unknown state triggers a query and reads as not following until the result arrives
    private fun isFollowing(userId: Long): Boolean {
        if (followStatus.containsKey(userId)) {
            return followStatus[userId] ?: false
        } else {
            followViewModel?.isUserFollowed(userId)
            return false
        }
    }

    private fun observeViewModels() {
        followViewModel?.getFollowStatusLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is RequestResult.Success -> {
                    // The success data pairs an owner uid with its followed flag. Rebinding then
                    // switches the button label from the cached value.
                    followStatus[it.data.first] = it.data.second
                    bindRoomInfo()
                }

                else -> Unit
            }
        }
        attrViewModel.myRoomInfoLiveData.observe(viewLifecycleOwner) {
            bindRoomInfo()
        }
    }

    private fun toggleFollow(userId: Long) {
        // Until a status for this uid has arrived, clicks are ignored, so a request is never sent
        // on a guessed state.
        val isFollowing = followStatus[userId] ?: return
        if (isFollowing) {
            unfollowUser(userId)
            RoomInfoStatEvent.reportBtnClick(RoomInfoStatEvent.Btn.UN_FOLLOWING)
        } else {
            followUser(userId)
            RoomInfoStatEvent.reportBtnClick(RoomInfoStatEvent.Btn.FOLLOWING)
        }
    }

    private fun unfollowUser(userId: Long) {
        followViewModel?.unFollowUser(userId, FollowOpFrom.ROOM_DETAIL)?.observe(viewLifecycleOwner) {
            ToastUtil.showResult(it)
        }
    }

    private fun bindRoomInfo() {
        attrViewModel.getCurrentWPRoomInfo()?.let {
            binding.roomCover.setImageUrl(it.roomCoverUrl)
            binding.roomName.text = it.roomName
            binding.roomId.text = ResourceUtil.getString(R.string.room_attr_room_id, it.roomId)
            // The viewer's own room shows no follow button.
            if (it.ownerUid == ProfileManager.getMyUid()) {
                binding.followButton.visibility = View.GONE
            } else {
                binding.followButton.visibility = View.VISIBLE
                // The listener is replaced on every bind, so it always targets the owner from the
                // latest room info.
                binding.followButton.setOnClickListener { _ ->
                    toggleFollow(it.ownerUid)
                }
                // On the first bind for a new owner, this starts a status query and shows
                // "follow". The observer rebinds with the real state when the result arrives.
                binding.followButton.text = if (isFollowing(it.ownerUid)) {
                    ResourceUtil.getString(com.lanlatix.weparty.R.string.common_unfollow)
                } else {
                    ResourceUtil.getString(com.lanlatix.weparty.R.string.common_follow)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Observers are registered before the first bind, so the status query started by that bind
        // is already observed when its result is posted.
        observeViewModels()
        bindRoomInfo()
    }
}
