/*
 * Shows the end-of-live screen with the room owner's avatar, name and follow button, then sends
 * the user to a random room after a three-second countdown. The owner uid and follow flag are
 * public fields that must be set from the intent before loadData runs. Owner info comes from an
 * intent extra, or else is fetched through ProfileViewModel2, whose LiveData observer binds it.
 * Banned status and isFollowOwner together decide the follow button's look in updateFollowButton.
 * When the countdown ends, RoomListViewModel supplies a random room id: success routes to the room
 * screen, and anything else shows a toast and closes.
 */
package com.lanlatix.weparty.room.liveover

import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.leftDrawable
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel2
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.CommonLayoutLiveOverBinding
import kotlin.LazyThreadSafetyMode
import resource.Resource
import statusbar.StatusBarUtil
import toast.ToastUtil

class LiveOverActivity : BaseActivity() {
    /**
     * NONE skips synchronization, so the binding must only be touched from the UI thread callbacks
     * that use it here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        CommonLayoutLiveOverBinding.inflate(layoutInflater)
    }
    /**
     * Both view models may be null; every use goes through a safe call, so a missing model quietly
     * skips following or profile loading.
     */
    private val followViewModel: FollowViewModel2? by lazy { FollowModule.getFollowViewModel(this) }
    private val profileViewModel: ProfileViewModel2? by lazy { ProfileManager.getProfileViewModel(this) }
    private val roomListViewModel: RoomListViewModel by viewModels<RoomListViewModel> { RoomViewModelFactory() }
    var ownerUid: Long = 0    // 房主UID
    private var ownerUserInfo: UserInfo? = null // 房主信息
    private var countDownTimer: CountDownTimer? = null
    var isFollowOwner: Boolean = false // 是否已经关注房主
    private var isOwnerBanned : Boolean = false // 是否被禁封

    override fun initViews() {
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnFollow.setOnClickListener {
            // A banned owner cannot be followed, whatever the follow flag says.
            if (isOwnerBanned) return@setOnClickListener
            if (!isFollowOwner) {
                // Only a Success result sets the flag; on failure the button stays enabled so the
                // user can tap again.
                followViewModel?.followUser(ownerUid, FollowOpFrom.LIVE_END, FromScene.INITIATIVE_FOLLOW, null)?.observe(this) {
                    if (it is Resource.Success) {
                        isFollowOwner = true
                        // Unlike updateFollowButton, which hides the button once followed, this
                        // keeps it visible with the unfollow label and disabled.
                        showUnfollowedState()
                    }
                }
            }
        }
    }

    override fun loadData() {
        // Go to a random room once the countdown ends
        countDownTimer = object : CountDownTimer(3000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one rounds up, so 2999 ms shows 3s and 999 ms shows 1s
                // rather than 0s.
                binding.tvCount.text = "${millisUntilFinished / 1000 + 1}s"
            }
            override fun onFinish() {
                tryGoRandomRoom()
            }
        }.apply {
            start()
        }
        // ownerUid stays 0 unless the intent supplied it; the timer is already running here, and
        // onDestroy cancels it when this finish completes.
        if (ownerUid <= 0) {
            finish()
            return
        }
        // An owner UserInfo passed in the intent is bound directly; otherwise the fetched result
        // reaches bindOwnerInfo through the observer in observeViewModel.
        ownerUserInfo = intent.getParcelableExtra("extra_owner_user_info")
        if (ownerUserInfo == null) {
            profileViewModel?.getUserInfo(ownerUid)
        } else {
            bindOwnerInfo(ownerUserInfo)
        }
        // Draws the button from isFollowOwner before banned status is known; bindOwnerInfo redraws
        // it once profile data arrives.
        updateFollowButton()
    }

    override fun observeViewModel() {
        profileViewModel?.getUserInfoLiveData()?.observe(this) { resource ->
            if (resource is Resource.Success) {
                bindOwnerInfo(resource.data)
            }
        }
    }

    override fun initIntentData() {
        super.initIntentData()
        Router.inject(this)
    }

    private fun showUnfollowedState() {
        binding.tvFollow.leftDrawable(0)
        binding.tvFollow.text = ResourceUtil.getString(R.string.common_unfollow)
        binding.btnFollow.setBackgroundResource(R.drawable.common_1affffff_radius_24_bg)
        binding.btnFollow.setEnabled(false)
    }

    private fun bindOwnerInfo(userInfo: UserInfo?) {
        binding.ivAvatar.setImageUrl(userInfo?.url)
        binding.tvService.text = userInfo?.name ?: ""
        // A null userInfo counts as not banned and clears the name.
        isOwnerBanned = userInfo?.isBanned ?: false
        updateFollowButton()
    }

    private fun updateFollowButton() {
        // Banned takes precedence: a banned owner shows the disabled banned label even if already
        // followed.
        if (isOwnerBanned) {
            binding.btnFollow.setEnabled(false)
            binding.tvFollow.visibility = View.VISIBLE
            binding.btnFollow.visibility = View.VISIBLE
            binding.tvFollow.text = ResourceUtil.getString(R.string.common_user_is_banned)
            binding.tvFollow.leftDrawable(0)
            binding.btnFollow.setBackgroundResource(R.drawable.common_user_ban_radius_24_btn)
        } else {
            if (isFollowOwner) {
                binding.tvFollow.visibility = View.GONE
                binding.btnFollow.visibility = View.GONE
            } else {
                binding.btnFollow.setEnabled(true)
                binding.tvFollow.visibility = View.VISIBLE
                binding.btnFollow.visibility = View.VISIBLE
                binding.tvFollow.text = ResourceUtil.getString(R.string.common_follow)
                binding.tvFollow.leftDrawable(R.drawable.common_add_white_20_ic)
                binding.btnFollow.setBackgroundResource(R.drawable.common_app_main_color_radius_24_bg)
            }
        }
    }

    private fun tryGoRandomRoom() {
        showLoadingDialog()
        (roomListViewModel.getRandomRoomId()).observe(this) {
            hideLoading()
            if (it is Resource.Success) {
                // The returned room id and the LIVE_END source are wrapped into EnterRoomInfo for
                // the room route.
                Router.build(this, "/room").putParcelableExtra("extra_enter_room_info", EnterRoomInfo(it.data, JoinRoomFrom.LIVE_END.from)).putBooleanExtra("extra_success_finish_activity", true).navigate()
            } else {
                ToastUtil.showToast(com.lanlatix.weparty.room.R.string.toast_room_auto_match_fail)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so onFinish cannot start a room lookup after the activity is
        // destroyed.
        countDownTimer?.cancel()
    }
}
