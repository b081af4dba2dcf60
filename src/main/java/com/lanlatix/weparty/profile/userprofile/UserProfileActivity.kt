/*
 * Shows one user's profile: a collapsing header with avatar, name, ID, gender and age, level,
 * badges, likes and fans, a follow, chat or ban bar, and a two-page pager below. initViews sets up
 * the layout and click handlers, and observeViewModel subscribes to the profile, follow, level,
 * decor and medal view models. onResume fires the requests whose results come back through those
 * subscriptions. Every request and every result filter uses the shared uid, so it must hold the
 * viewed user's id before views and observers are set up. isMaster compares uid with the signed-in
 * user and switches between own-profile and guest behaviour.
 */
package com.lanlatix.weparty.profile.userprofile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.frame.util.copyToClipboard
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.follow.data.FollowOpFrom
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import com.lanlatix.weparty.profile.stat.ProfileStatEvent
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.google.android.material.appbar.AppBarLayout
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.common.LazyFactory
import resource.Resource
import databinding.UserProfileBinding
import decor.AvatarFrameDecor
import profilestate.ProfileState
import mathutil.MathUtils
import preview.ImagePreviewHelper
import toast.ToastUtil
import app.ui.extensions.disableOverScroll
import viewext.hide
import viewext.show
import vip.applyVipNameStyle

class UserProfileActivity : BaseActivity() {

    /**
     * Id of the user whose profile is shown. Each request is made for it, and follow, info and
     * level results carrying a different uid are dropped.
     */
    var uid: Long = 0L

    /**
     * Inflated on first access, which is the setContentView call in initViews. The unsynchronized
     * lazy relies on all access being on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { UserProfileBinding.inflate(layoutInflater) }
    /**
     * Supplies user info, like state and in-room status. userDecorViewModel below is built with
     * the same factory.
     */
    private val profileViewModel by viewModels<ProfileViewModel> { ProfileViewModelFactory() }
    /**
     * The LazyFactory-created view models are used with ?. everywhere, so a null result disables
     * their features instead of crashing.
     */
    private val levelViewModel by LazyFactory.create {
        LevelModule.observeLevelState(this)
    }

    private val followViewModel by LazyFactory.create {
        FollowModule.instance.getFollowViewModel(this)
    }
    private val userDecorViewModel by viewModels<UserDecorViewModel> { ProfileViewModelFactory() }
    private val medalViewModel by LazyFactory.create {
        MedalModule.instance.createMedalViewModel(this)
    }

    /**
     * Assigned in initViews. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var profilePageAdapter: ProfilePageAdapter
    /**
     * Page selected once when views are set up: 0 is the profile page and any other valid index is
     * the couple page.
     */
    var tabIndex = 0
    /**
     * Last follow status received for uid. It decides whether a click on the follow button
     * unfollows or follows.
     */
    private var isFollowing = false
    /**
     * Set only from a successful info result whose uid matches. The ID-copy and avatar-preview
     * handlers read it and do nothing while it is null.
     */
    private var userInfo: UserInfo? = null
    /**
     * Collapsed height of the app bar. The title fade uses it as the height at which the title is
     * fully opaque.
     */
    private val appBarMinHeight = ResourceUtil.getDimension(R.dimen.user_profile_app_bar_layout_min_height)
    /**
     * Mirrors the latest like state and decides whether a tap likes or unlikes.
     */
    private var isPhotoLiked = false

    override fun initRouter() {
        super.initRouter()
        // Router.inject runs after the base class's own router setup.
        Router.inject(this)
    }

    override fun initViews() {
        setContentView(binding.root)

        val statusBarHeight = ScreenUtil.getActivityStatusBarHeight(this)
        // Pushes the app bar down by the status bar height so the header starts below the status
        // bar.
        val params = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = statusBarHeight
        binding.appBarLayout.layoutParams = params

        binding.titleBar.setTitleTextColor(com.lanlatix.weparty.R.color.white)
        // set listener
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val height = appBarLayout?.height?.toFloat() ?: return@OnOffsetChangedListener
            // The title fades in as the bar collapses. verticalOffset is 0 when expanded and
            // negative while collapsing, and (appBarMinHeight - height) is also negative, so the
            // ratio is positive. With height 600 and min 200, an offset of -200 gives 0.5, and
            // -400 (fully collapsed) gives 1. A bar no taller than its minimum keeps alpha 0 and
            // avoids a zero or negative divisor.
            val alpha = if (height <= appBarMinHeight) {
                0f
            } else {
                MathUtils.clamp(verticalOffset / (appBarMinHeight - height), 0f, 1f)
            }
            binding.titleBar.setTitleAlpha(alpha)
        })

        // Own profile gets an edit button; guests get a menu that opens the report-user dialog for
        // uid.
        if (isMaster) {
            binding.titleBar.setRightDrawable(R.drawable.profile_edit_white_48_ic)
            binding.titleBar.getRightView().setOnClickListener {
                Router.build(this, "/editProfile")
                    .navigate()
            }
        } else {
            binding.titleBar.setRightDrawable(R.drawable.profile_more_white_48_ic)
            binding.titleBar.getRightView().setOnClickListener {
                UserProtectModule.instance.showReportUserDialog(uid, ReportFrom.USER_PROFILE, ReportType.USER_INFO)
            }
        }

        // The follow/chat bar is only for visiting another user's profile.
        binding.bottomLayout.visibility = if (isMaster) View.GONE else View.VISIBLE

        profilePageAdapter = ProfilePageAdapter()
        binding.viewPager.adapter = profilePageAdapter
        // The pager does not save or restore its own state, so pages are rebuilt through
        // ProfilePageAdapter.
        binding.viewPager.isSaveEnabled = false
        // disable over scroll
        (binding.viewPager.getChildAt(0) as? RecyclerView)?.let {
            it.disableOverScroll()
        }
        // Tab titles come from the adapter's getPageTitle.
        binding.tabLayout.setupWithTitles(binding.viewPager, profilePageAdapter, 0)
        selectTab(tabIndex)

        // The action follows isFollowing at the time of the click. The flag is updated later by
        // the follow-status observer, not here. Each call's result LiveData is observed only to
        // show its outcome as a toast.
        binding.followButton.setOnClickListener {
            if (isFollowing) {
                followViewModel?.unFollowUser(uid, FollowOpFrom.PROFILE)?.observe(this) {
                    ToastUtil.showResult(it)
                }
            } else {
                followViewModel?.followUser(uid, FollowOpFrom.PROFILE, FromScene.INITIATIVE_FOLLOW, null)?.observe(this) {
                    ToastUtil.showResult(it)
                }
            }

            ProfileStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                it.btnStat.setValue(if (isFollowing) ProfileStatEvent.Btn.UN_FOLLOW else ProfileStatEvent.Btn.FOLLOW)
                it.report()
            }
        }

        // Opens the message screen with the viewed user's id and the IM scene code.
        binding.chatBtn.setOnClickListener {
            Router.build(this, "/session_list")
                .putLongExtra("extra_to_uid", uid)
                .putIntExtra("extra_from_scene", FromScene.COMMON_IM.scene)
                .navigate()
        }
        // Only the owner can tap the header background to change the cover.
        binding.headerBg.setOnClickListener {
            if (!isMaster) return@setOnClickListener
            Router.build(this, "/userProfileCover")
                .navigate()
        }
        // Copies the good ID when there is one, otherwise the short ID. The first let returns Unit
        // even when copying fails, so the elvis fallback runs only when there is no good ID, not
        // when the clipboard copy fails.
        binding.headerLayout.tvId.setOnClickListener {
            ProfileStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                it.btnStat.setValue(ProfileStatEvent.Btn.COPY_ID)
                it.report()
            }
            userInfo?.goodIdInfo?.goodId?.toString()?.let {
                if (copyToClipboard(it, it)) {
                    ToastUtil.show(R.string.profile_id_copied, 0)
                }
            } ?: userInfo?.shortId?.toString()?.let {
                if (copyToClipboard(it, it)) {
                    ToastUtil.show(R.string.profile_id_copied, 0)
                }
            }
        }
        // The tap is counted even when there is no avatar. A preview opens only for a non-empty
        // avatar URL.
        binding.headerLayout.ivAvatar.setOnClickListener {
            ProfileStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                it.btnStat.setValue(ProfileStatEvent.Btn.AVATAR)
                it.report()
            }
            if (userInfo?.url.isNullOrEmpty()) {
                return@setOnClickListener
            }
            userInfo?.url?.let {
                ImagePreviewHelper.preview(this, listOf(it), 0, uid)
            }
        }

        // When the like animation ends, the static like icon replaces the animation view. The swap
        // is posted to the UI thread because the callback is not tied to it.
        binding.headerLayout.svgaLike.callback = object : SVGACallback {
            override fun onPause() {}

            override fun onFinished() {
                runOnUiThread {
                    binding.headerLayout.svgaLike.hide()
                    binding.headerLayout.ivLike.show()
                }
            }

            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    override fun observeViewModel() {
        // Info for any other uid is ignored, so userInfo and the header always describe the viewed
        // user.
        profileViewModel.getUserInfoLiveData().observe(this) { res ->
            when (res) {
                is Resource.Success -> {
                    val info = res.value
                    if (uid == info.uid) {
                        this.userInfo = info
                        updateHeaderInfo(info)
                    }
                }

                is Resource.Failure -> {

                }
            }
        }

        // Each emission refreshes the count and icon and re-attaches the same tap action. Taps do
        // nothing until the first like state arrives.
        profileViewModel.getLikeStateLiveData().observe(this) { likeState ->
            isPhotoLiked = likeState.liked
            updateLikeCount(likeState)
            binding.headerLayout.likeContainer.setOnClickListener {
                clickLikePhoto()
            }
        }

        followViewModel?.getUserFollowInfoLiveData()?.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    val pair = result.value
                    // ignore results for other users
                    if (pair.first == uid) {
                        // followedNum may be null, which hides the fans count.
                        updateFansCount(pair.second.followedNum)
                    }
                }

                is Resource.Failure -> {

                }

                else -> {}
            }
        }

        followViewModel?.getFollowStatusLiveData()?.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    val pair = result.value
                    // ignore results for other users
                    if (pair.first == uid) {
                        // Stores the status before redrawing so that the next follow-button tap
                        // picks the opposite action.
                        isFollowing = pair.second
                        updateFollowState(pair.second)
                    }
                }

                else -> {}
            }
        }

        profileViewModel.getUserInRoomStatusLiveData().observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    // The result maps uids to room ids. A missing entry gives null, and the header
                    // then leaves the room views unchanged.
                    updateHeaderInfo(null, result.value[uid])
                }

                else -> {}
            }
        }

        levelViewModel?.levelUpgradeNotify?.observe(this) { notify ->
            // filter
            if (notify?.uid != uid) return@observe
            profileViewModel.getUidUserInfo(uid, false, null)
        }

        // The avatar frame is requested once when observation starts. reloadProfile requests it
        // again.
        getAvatarFrame()
    }

    /**
     * isPhotoLiked is not changed here; the like-state observer updates it once the request's
     * effect comes back. The like animation plays before the server answers and regardless of the
     * outcome.
     */
    private fun clickLikePhoto() {
        if (isPhotoLiked) {
            binding.headerLayout.svgaLike.stopAnimation(true)
            profileViewModel.likePhoto(uid, false).observe(this) {
                ToastUtil.showResult(it)
            }
        } else {
            binding.headerLayout.svgaLike.stopAnimation(true)
            parser.decodeFromAssets("profile_like_photo.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // Asset parsing finishes asynchronously, so the activity may be gone by then.
                    // Touching its views would then be pointless.
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    binding.headerLayout.ivLike.hide()
                    binding.headerLayout.svgaLike.show()
                    binding.headerLayout.svgaLike.setImageDrawable(
                        SVGADrawable(videoItem)
                    )
                    binding.headerLayout.svgaLike.startAnimation()
                }

                override fun onError(e: Throwable?) {
                }
            })
            profileViewModel.likePhoto(uid, true).observe(this) {
                ToastUtil.showResult(it)
            }
        }
    }

    /**
     * Each call observes a new LiveData. Only a successful AvatarFrameDecor changes the view: it
     * is hidden when the decor has no video entity and otherwise plays at scale 1. Any other
     * result leaves the current visibility as it is.
     */
    fun getAvatarFrame() {
        userDecorViewModel.getDecor(uid, DecorType.AVATAR_FRAME, false)
            .observe(this) { res ->
                if (res is Resource.Success) {
                    val decor = res.value as? AvatarFrameDecor
                    decor?.let {
                        if (it.videoEntity == null) {
                            binding.headerLayout.avatarFrameView.visibility = View.GONE
                        } else {
                            binding.headerLayout.avatarFrameView.visibility = View.VISIBLE
                            binding.headerLayout.avatarFrameView.setScaledVideo(
                                it.videoEntity!!,
                                it.dynamicEntity,
                                1f
                            )
                        }
                    }
                }
            }
    }

    /**
     * Has two independent parts: user info and room status. The info observer calls it with info
     * only, and the room observer calls it with null info and a room id, so each call redraws just
     * its own part.
     */
    private fun updateHeaderInfo(info: UserInfo?, enterRoomId: Long? = null) {
        info?.let {
            binding.titleBar.setTitle(it.name)

            // The background uses the personal cover first, then the avatar, and otherwise clears
            // the image and hides the dimming mask.
            if (!it.personalCover.isNullOrBlank()) {
                binding.headerBg.setImageUrl(it.personalCover)
                binding.vHeaderBgMask.show()
            } else {
                if (it.url.isNotBlank()) {
                    binding.headerBg.setImageUrl(it.url)
                    binding.vHeaderBgMask.show()
                } else {
                    binding.headerBg.setImageUrl(null)
                    binding.vHeaderBgMask.hide()
                }
            }
            binding.headerLayout.ivAvatar.setImageUrl(it.url)
            binding.headerLayout.tvName.text = it.name
            binding.headerLayout.tvId.isVisible = true
            // A good ID gets its own badge, colour, background and wider start padding. Otherwise
            // the short ID is shown in the standard white style.
            binding.headerLayout.tvId.also { tv ->
                if (it.goodIdInfo != null) {
                    binding.headerLayout.goodIdLayout.visibility = View.VISIBLE
                    tv.text = it.goodIdInfo!!.goodId.toString()
                    tv.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFF4B00))
                    tv.setBackgroundResource(com.lanlatix.weparty.R.drawable.label_good_id_bg)
                    ViewUtils.setEndDrawable(tv, R.drawable.profile_good_id_copy_ic)
                    tv.setPaddingRelative(ScreenUtil.dp(24f), tv.paddingTop, tv.paddingEnd, tv.paddingBottom)
                } else {
                    binding.headerLayout.goodIdLayout.visibility = View.GONE
                    tv.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
                    tv.setBackgroundResource(com.lanlatix.weparty.R.drawable.profile_sid_bg)
                    ViewUtils.setEndDrawable(tv, R.drawable.profile_copy_ic)
                    tv.setPaddingRelative(ScreenUtil.dp(6f), tv.paddingTop, tv.paddingEnd, tv.paddingBottom)
                    tv.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.profile_short_id, it.shortId)
                }
            }

            binding.headerLayout.genderAgeText.isVisible = true
            // Any gender value other than the female code gets the male style.
            if (it.gender == Gender.FEMALE.gender) {
                binding.headerLayout.genderAgeText.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_sex_female_bg)
                binding.headerLayout.genderAgeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.lanlatix.weparty.R.drawable.common_female_ic, 0, 0, 0)
            } else {
                binding.headerLayout.genderAgeText.setBackgroundResource(com.lanlatix.weparty.R.drawable.common_sex_male_bg)
                binding.headerLayout.genderAgeText.setCompoundDrawablesRelativeWithIntrinsicBounds(com.lanlatix.weparty.R.drawable.common_male_ic, 0, 0, 0)
            }
            // Age is written only for a positive birthday. Otherwise the view keeps whatever text
            // it already had.
            if (it.birthday > 0) {
                binding.headerLayout.genderAgeText.text = ViewUtils.getAge(it.birthday).toString()
            }
            binding.headerLayout.officialBadge.root.isVisible = it.isOfficial()
            binding.headerLayout.levelView.setLevel(it.level)
            val vipLevel = it.vipLevel
            applyVipNameStyle(vipLevel, binding.headerLayout.tvName)
            binding.headerLayout.sellerIcon.isVisible = it.currencySeller

            // family logo
            binding.headerLayout.familyLogoView.bindInfo(it.familyInfo)

            // action buttons
            if (it.isBanned) {
                binding.followCl.hide()
                binding.chatBtn.hide()
                binding.banBtn.show()
            } else {
                binding.followCl.show()
                binding.chatBtn.show()
                binding.banBtn.hide()
            }

            // medal data
            medalViewModel?.getMedalsLiveData(it)?.observe(this) { list ->
                if (list.isNullOrEmpty()) {
                    binding.headerLayout.medalProfileView.hide()
                } else {
                    binding.headerLayout.medalProfileView.show()
                    binding.headerLayout.medalProfileView.setMedals(list)
                    binding.headerLayout.medalProfileView.setOnItemClickListener(medalClickListener)
                }
            }

            // Only the owner gets the shortcut to the medal page.
            if (isMaster) {
                binding.headerLayout.ivGoToMedalPage.show()
                binding.headerLayout.ivGoToMedalPage.setOnClickListener {
                    Router.build(this, "/medal")
                        .navigate()
                }
            } else {
                binding.headerLayout.ivGoToMedalPage.hide()
            }
        }

        enterRoomId?.let { roomId ->
            if (roomId != 0L) {
                binding.headerLayout.inRoomWave.visibility = View.VISIBLE
                binding.headerLayout.inRoomImage.setActualImageResource(R.drawable.profile_in_room_wave)
                binding.headerLayout.enterRoomView.visibility = View.GONE
                binding.headerLayout.inRoomWave.setOnClickListener {
                    ProfileStatEvent(CommonEventValue.Action.BTN_CLICK).also {
                        it.btnStat.setValue(ProfileStatEvent.Btn.ENTER_ROOM)
                        it.report()
                    }
                    Router.build(this, "/room")
                        .putExtra("extra_enter_room_info", EnterRoomInfo(roomId, JoinRoomFrom.PROFILE.from))
                        .navigate()
                }
            } else {
                binding.headerLayout.inRoomWave.visibility = View.GONE
                binding.headerLayout.enterRoomView.visibility = View.VISIBLE
                binding.headerLayout.enterRoomView.setOnClickListener {
                    ToastUtil.show(R.string.profile_enter_room_no_in_room, 0)
                }
            }
        }
    }

    /** Fetches the profile and the avatar frame again (after a frame is put in or out of use; none in use shows none). */
    fun reloadProfile() {
        profileViewModel.getUidUserInfo(uid, false, null)
        binding.headerLayout.avatarFrameView.visibility = View.GONE
        getAvatarFrame()
    }

    /**
     * ViewPager2's one-argument setCurrentItem scrolls smoothly to the page.
     */
    private fun selectTab(index: Int) {
        binding.viewPager.setCurrentItem(index)
    }

    private fun updateLikeCount(likeState: ProfileState) {
        // Counts are capped for display: 12000 shows "9999+", while 9999 shows "9999".
        binding.headerLayout.likeCountText.text = if (likeState.likeCount > 9999) "9999+" else likeState.likeCount.toString()
        binding.headerLayout.ivLike.show()
        if (likeState.liked) {
            binding.headerLayout.ivLike.setImageResource(R.drawable.profile_like_photo_ic)
        } else {
            binding.headerLayout.ivLike.setImageResource(R.drawable.profile_un_like_photo_ic)
        }
    }

    /**
     * A null count hides the fans label instead of showing zero.
     */
    private fun updateFansCount(fansCount: Int?) {
        if (fansCount != null) {
            binding.headerLayout.fansCountView.visibility = View.VISIBLE
            binding.headerLayout.fansCountView.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.profile_fans_num, fansCount)
        } else {
            binding.headerLayout.fansCountView.visibility = View.GONE
        }
    }

    /**
     * Always makes the follow area visible. The add icon is put on the right for RTL and on the
     * left otherwise, because this setter uses absolute left and right positions. The unfollow
     * label has no icon.
     */
    private fun updateFollowState(isFollowing: Boolean) {
        binding.followCl.visibility = View.VISIBLE
        if (isFollowing) {
            binding.followLabel.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_unfollow)
            binding.followLabel.setCompoundDrawables(null, null, null, null)
        } else {
            binding.followLabel.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_follow)
            if (ScreenUtil.isRtl()) {
                binding.followLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawable(R.drawable.profile_add_follow_ic), null)
            } else {
                binding.followLabel.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.profile_add_follow_ic), null, null, null)
            }
        }
    }

    /**
     * Computed on every read, so it always reflects the current uid.
     */
    private val isMaster: Boolean
        get() {
            return uid == ProfileManager.instance.getSelfUid()
        }

    /**
     * Data is re-requested on every resume so that changes made elsewhere, such as an edited
     * profile or a follow, show up on return. Results arrive through the observers from
     * observeViewModel. Guests check follow status and the viewed user's follow info; on one's own
     * profile only one's own follow info is fetched.
     */
    override fun onResume() {
        super.onResume()
        profileViewModel.getUidUserInfo(uid, false, null)
        profileViewModel.getUserInRoomStatus(uid)
        profileViewModel.getLikeYouInfo(uid)
        if (!isMaster) {
            followViewModel?.isUserFollowed(uid)
        }
        if (!isMaster) {
            followViewModel?.getUserFollowInfo(uid)
        } else {
            followViewModel?.getMyFollowInfo()
        }
        // Logs a page view, tagged as owner or guest.
        ProfileStatEvent(CommonEventValue.Action.SHOW).also {
            it.pageStat.setValue(if (isMaster) ProfileStatEvent.Page.MASTER else ProfileStatEvent.Page.GUEST)
            it.report()
        }
    }

    private
        /**
         * Created on first use from the activity's fragment manager and shared by every medal row
         * update.
         */
        val medalClickListener by lazy {
            MedalModule.instance.getItemClickListener(supportFragmentManager)
        }

    /**
     * Two fixed pages, profile and couple. Each is built through the router with uid as the
     * extra_uid argument.
     */
    private inner class ProfilePageAdapter : BaseFragmentStateAdapter(this@UserProfileActivity) {
        override fun getPageTitle(position: Int): String {
            return if (position == 0) {
                ResourceUtil.getString(R.string.profile_profile)
            } else {
                ResourceUtil.getString(R.string.profile_cp)
            }
        }

        /**
         * uid is read when a page is created. A null router result falls back to EmptyFragment,
         * and a non-null one that is not a BaseFragment makes the cast throw.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                (Router.getFragment("/userProfile/profile") as BaseFragment?)
                    ?.also {
                        it.arguments = Bundle().also { bundle ->
                            bundle.putLong("extra_uid", uid)
                        }
                    } ?: EmptyFragment()
            } else {
                (Router.getFragment("/couple") as BaseFragment?)
                    ?.also {
                        it.arguments = Bundle().also { bundle ->
                            bundle.putLong("extra_uid", uid)
                        }
                    } ?: EmptyFragment()
            }
        }

        /**
         * Must stay equal to the number of titles getPageTitle gives, since the tab layout is
         * built from this adapter.
         */
        override fun getItemCount(): Int {
            return 2
        }
    }
}
