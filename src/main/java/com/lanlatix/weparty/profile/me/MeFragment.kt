/*
 * Builds the "Me" tab: a header with avatar, name, ID and fan/follow counts, and below it a
 * vertical list of menu rows that initViews creates in a fixed order. loadData draws the cached
 * current user, and onResume asks the profile, follow, like, share and message view models for
 * fresh data. Observers registered in observeViewModel and onResume then push those results into
 * the header and rows. A skin observer repaints text colors, icons and the top background whenever
 * the skin resources change. Every row is kept in commonListItemViewArray so that repaint can
 * reach all of them.
 */
package com.lanlatix.weparty.profile.me

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import resource.Resource
import app.common.fastLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.widget.AccessoryType
import com.lanlatix.frame.commonui.widget.CommonListItemView
import com.lanlatix.frame.dot.NormalDot as DotState
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.module.follow.dot.fansDot
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserRole
import com.lanlatix.weparty.profile.datasource.local.ProfileLocalService
import com.lanlatix.weparty.profile.stat.MeTabStatEvent
import com.lanlatix.weparty.module.profile.view.OnlineStatus
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModel
import com.lanlatix.weparty.profile.viewmodel.ProfileViewModelFactory
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.data.InviteRewardData
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.data.SkinType
import customer.CustomerServiceInfo
import databinding.CustomerServiceOnlineStatusBinding
import databinding.FragmentMeBinding
import databinding.LevelItemBinding
import databinding.UserInviteIconBinding
import databinding.VipLevelItemBinding
import java.io.File
import java.util.EnumMap
import viewext.hide
import viewext.show
import viewext.visible
import vip.setVipBadge
import app.web.WebUrls
import com.lanlatix.weparty.R as AppR

/**
 * Uses the fragment_me layout. The list rows are lateinit and are assigned only in initViews, so
 * every method that touches a row needs initViews to have run first.
 */
class MeFragment : BaseFragment(R.layout.fragment_me) {
    private val binding by viewBinding(FragmentMeBinding::bind)

    private val profileViewModel by viewModels<ProfileViewModel> { ProfileViewModelFactory() }
    /**
     * The lazily created view models below are nullable, and every call on them goes through ?.,
     * so a null model skips its work instead of failing.
     */
    private val followViewModel by fastLazy { FollowModule.getFollowViewModel(this) }
    private val shareViewModel by fastLazy { ShareChannelUtil.createShareViewModel(this) }
    private val messageViewModel by fastLazy {
        MessageDynamicModule.messageViewModel(
            requireActivity()
        )
    }
    private val levelViewModel by fastLazy { LevelModule.observeLevelState(requireActivity()) }
    private val skinViewModel by fastLazy { SkinManager2.getSkinViewModel(requireActivity()) }

    /**
     * These rows are created and added to itemContainer by getCommonListItemView inside initViews.
     * Reading one before that throws UninitializedPropertyAccessException.
     */
    private lateinit var rechargeItem: CommonListItemView
    private lateinit var superAdminItem: CommonListItemView
    private lateinit var storeItem: CommonListItemView
    private lateinit var backpackItem: CommonListItemView
    private lateinit var medalItem: CommonListItemView
    private lateinit var sellCoinItem: CommonListItemView
    private lateinit var levelItem: CommonListItemView
    private lateinit var vipItem: CommonListItemView
    private lateinit var invitationRewardItem: CommonListItemView
    private lateinit var customerServiceItem: CommonListItemView
    private lateinit var languageItem: CommonListItemView
    private lateinit var feedbackItem: CommonListItemView
    private lateinit var settingItem: CommonListItemView

    /**
     * Set only by a successful customer-status result. While it is null, tapping the customer
     * service row does nothing.
     */
    private var customerInfo: CustomerServiceInfo? = null
    /**
     * The latest non-null invite reward payload. The invitation row's click handler reads it to
     * pick which tab to open.
     */
    private var inviteRewardItemData: InviteRewardData? = null

    /**
     * Inflated with no parent and later attached as the level row's custom accessory, so it exists
     * apart from the fragment's main binding.
     */
    private val levelItemBinding by fastLazy {
        LevelItemBinding.inflate(
            LayoutInflater.from(
                activity
            ), null, false
        )
    }

    private val userInviteIconBinding by fastLazy {
        UserInviteIconBinding.inflate(
            LayoutInflater.from(
                activity
            ), null, false
        )
    }

    private val vipLevelItemBinding by fastLazy {
        VipLevelItemBinding.inflate(
            LayoutInflater.from(activity), null, false
        )
    }

    private val customerServiceOnlineStatusBinding by fastLazy {
        CustomerServiceOnlineStatusBinding.inflate(
            LayoutInflater.from(activity),
            null,
            false
        )
    }
    /**
     * Filled by getCommonListItemView in creation order. The skin methods loop over it to recolor
     * every row.
     */
    private var commonListItemViewArray = ArrayList<CommonListItemView>()

    /**
     * Creates a row, adds it to the end of itemContainer and records it, so the on-screen order of
     * rows is exactly the order of calls in initViews.
     */
    private fun getCommonListItemView(
        context: Context,
        @DrawableRes iconId: Int,
        @StringRes titleId: Int,
        detail: String? = null,
        accessoryType: AccessoryType,
        onClickListener: (view: View) -> Unit
    ) = CommonListItemView(context).apply {
        setImageDrawable(ResourceUtil.getDrawable(iconId))
        setDetailText(detail)
        setText(ResourceUtil.getString(titleId))
        this.accessoryType = accessoryType
        setOnClickListener {
            onClickListener(it)
        }
        // Each row is full width and 52 dp tall, converted to pixels for the current screen
        // density.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dpToPx(52F)
        )
        // The row is added as a side effect, so the returned view is already attached when the
        // caller's apply block runs.
        this@MeFragment.binding.itemContainer.addView(this, layoutParams)
        // Without this entry the row would keep its old colors and background when the skin
        // changes.
        commonListItemViewArray.add(this)
    }

    private fun gotoLikePhotoList() {
        // Does nothing when the fragment is not attached to an activity.
        val ctx = activity ?: return
        Router.build(ctx, "/userProfile/LikeList").navigate()
    }

    /**
     * Kept in a field so that onDestroy can remove this same observer instance. It first applies
     * the skin images and then the dark or normal colors.
     */
    private val refreshSkinObserver =
        Observer<EnumMap<SkinResourceType, Map<String, String>>> { skinFilePathMap ->
            updateMeTopSkin(skinFilePathMap)
            dealWithSkinType()
        }

    /**
     * Chooses between two full color sets: the dark branch, and a normal branch that also covers a
     * null skin view model. Each branch sets the header texts, the divider and the background of
     * every recorded row.
     */
    private fun dealWithSkinType() {
        if (skinViewModel?.getSkinType() == SkinType.DARK) {
            updateLisTextSkinColor(ResourceUtil.getColor(AppR.color.white))
            val colorD1D1D1 = Color.parseColor("#D1D1D1")
            binding.tvGoodId.setTextColor(colorD1D1D1)
            binding.tvFansLabel.setTextColor(colorD1D1D1)
            binding.tvFollowLabel.setTextColor(colorD1D1D1)
            binding.tvLikePhotoCount.setTextColor(colorD1D1D1)
            // The dark skin draws the divider at 30% opacity; the normal branch puts it back to
            // fully opaque.
            binding.vDivider.alpha = 0.3f
            binding.vDivider.setBackgroundColor(Color.parseColor("#D1D1D1"))
            commonListItemViewArray.forEach {
                it.setDarkBgDrawable()
            }
        } else {
            updateLisTextSkinColor(ResourceUtil.getColor(AppR.color.color_333333))
            binding.tvGoodId.setTextColor(ResourceUtil.getColor(AppR.color.color_999999))
            binding.tvFansLabel.setTextColor(ResourceUtil.getColor(AppR.color.color_FF777777))
            binding.tvFollowLabel.setTextColor(ResourceUtil.getColor(AppR.color.color_333333))
            binding.tvLikePhotoCount.setTextColor(ResourceUtil.getColor(AppR.color.color_222222))
            binding.vDivider.alpha = 1f
            binding.vDivider.setBackgroundColor(ResourceUtil.getColor(AppR.color.color_F5F5F5))
            commonListItemViewArray.forEach {
                it.setNormalBgDrawable()
            }
        }
    }

    /**
     * Does nothing when detached. Otherwise it wires the header clicks and creates all list rows
     * in display order.
     */
    override fun initViews() {
        val activity = this.activity ?: return
        val userInfoLayout = binding.clUserInfo
        (userInfoLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Pushes the user info block down by the status bar height so it starts below the
            // status bar.
            topMargin = ScreenUtil.getActivityStatusBarHeight(activity)
            userInfoLayout.layoutParams = this
        }
        binding.clUserProfile.setOnClickListener {
            MeTabStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(MeTabStatEvent.Btn.AVATAR)
                report()
            }
            // Opens the current user's own profile by passing their uid.
            Router.build(activity, "/userProfile")
                .putLongExtra("extra_uid", ProfileManager.currentUid())
                .navigate()
        }
        // The fans badge follows the shared fansDot state, which updateFansRedDot changes.
        binding.dotFans.observeDot(viewLifecycleOwner, fansDot)

        binding.ladyPrivilegeView.setOnClickListener {
            Router.build(activity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.ladyUrl)
                .navigate()
        }

        binding.llFamily.setOnClickListener {
            Router.build(activity, "/family/home").navigate()
        }

        // Shows the cached top background at once, before the skin LiveData delivers anything.
        skinViewModel?.getCachedSkinResources()?.get(SkinResourceType.AppOtherBg)?.let {
            binding.ivTopBg.setSkinFilePathMap(it)
        }

        // This value is not passed to any row; the row height comes from getCommonListItemView.
        val itemHeight = ScreenUtil.dp(52F)
        rechargeItem =
            getCommonListItemView(
                activity,
                R.drawable.profile_recharge_ic,
                R.string.profile_recharge_and_wallet,
                detail = "",
                accessoryType = AccessoryType.CHEVRON,
                onClickListener = RechargeAndIncomeClick(activity)
            )

        superAdminItem = getCommonListItemView(
            activity,
            R.drawable.profile_super_admin_ic,
            R.string.profile_super_admin,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = WebFullScreenClick(activity)
        ).apply {
            // Hidden until updateWithUserInfo finds a super admin or official role.
            visibility = View.GONE
        }

        invitationRewardItem = getCommonListItemView(
            activity,
            R.drawable.profile_earn_coin_ic,
            R.string.profile_super_supporter,
            detail = "",
            accessoryType = AccessoryType.CUSTOM
        ) {
            // Reads the payload saved by the latest successful invite reward result. If there is
            // none, the else branch runs.
            val data = inviteRewardItemData
            // When enabled, the row clears its "new" flag and pressed state and opens tab 1.
            // Otherwise it records the click and opens tab 0. updateUserInviteItem then hides the
            // invite label on its next run.
            if (data?.enabled == true) {
                ProfileLocalService.showBigSupportInviteNew = false
                invitationRewardItem.setPressedState(false)
                Router.build(activity, "/operation/inviteReward")
                    .putIntExtra("extra_tab", 1)
                    .navigate()
            } else {
                AppPref.clickedUserInvite = true
                Router.build(activity, "/operation/inviteReward")
                    .putIntExtra("extra_tab", 0)
                    .navigate()
            }
        }.apply {
            addCustomAccessory(userInviteIconBinding.root)
            // Stays hidden until an invite reward result with visible == true arrives.
            hide()
        }
        storeItem = getCommonListItemView(
            activity,
            R.drawable.profile_store_ic,
            R.string.profile_store,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = StoreClick(activity)
        )

        backpackItem = getCommonListItemView(
            activity,
            R.drawable.profile_backpack_ic,
            R.string.profile_backpack,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = BackpackClick(activity)
        )

        medalItem = getCommonListItemView(
            activity,
            R.drawable.profile_medal_ic,
            R.string.profile_medal,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = MedalClick(activity)
        )

        levelItem = getCommonListItemView(
            activity,
            R.drawable.profile_level_ic,
            R.string.profile_level,
            detail = "",
            accessoryType = AccessoryType.CUSTOM,
            onClickListener = LevelDetailClick(activity)
        ).apply {
            // The level badge inside this accessory is filled by updateWithUserInfo and by level
            // upgrade notifications.
            addCustomAccessory(levelItemBinding.root)
        }

        vipItem = getCommonListItemView(
            activity,
            R.drawable.profile_vip_ic,
            R.string.profile_vip,
            detail = "",
            accessoryType = AccessoryType.CUSTOM
        ) {
            // Tapping clears the saved "new" flag and the pressed state before opening the VIP
            // page.
            ProfileLocalService.showVipNew = false
            vipItem.setPressedState(false)
            Router.build(activity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.vipUrl)
                .navigate()
        }.apply {
            addCustomAccessory(vipLevelItemBinding.root)
            // The row starts pressed while the saved "new" flag is set.
            setPressedState(ProfileLocalService.showVipNew)
        }

        customerServiceItem = getCommonListItemView(
            activity,
            R.drawable.profile_customer_service_ic,
            AppR.string.common_customer_service,
            detail = "",
            accessoryType = AccessoryType.CUSTOM
        ) {
            // Opens a chat with the customer service uid from the latest successful status. It
            // does nothing before any such status has arrived.
            customerInfo?.let { info ->
                Router.build(activity, "/session_list")
                    .putLongExtra("extra_to_uid", info.uid)
                    .putIntExtra(
                        "extra_from_scene",
                        FromScene.COMMON_IM.scene
                    )
                    .navigate()
            }
        }.apply {
            addCustomAccessory(customerServiceOnlineStatusBinding.root)
            // Hidden until getCustomerStatus gets a success.
            visibility = View.GONE
        }

        languageItem = getCommonListItemView(
            activity,
            if (skinViewModel?.getSkinType() == SkinType.DARK) R.drawable.profile_language_dark_ic else R.drawable.profile_language_ic,
            R.string.profile_language,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = LanguageClick(activity)
        )

        feedbackItem = getCommonListItemView(
            activity,
            if (skinViewModel?.getSkinType() == SkinType.DARK) R.drawable.profile_feedback_dark_ic else R.drawable.profile_feedback_ic,
            R.string.profile_feedback,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = FeedbackClick(activity)
        )

        settingItem = getCommonListItemView(
            activity,
            if (skinViewModel?.getSkinType() == SkinType.DARK) R.drawable.profile_setting_dark_ic else R.drawable.profile_setting_ic,
            R.string.profile_settings,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = SettingsClick(activity)
        )

        sellCoinItem = getCommonListItemView(
            activity,
            R.drawable.profile_coin_marchant_ic,
            R.string.profile_coin_marchant,
            detail = "",
            accessoryType = AccessoryType.CHEVRON,
            onClickListener = WebFullScreenAltClick(activity)
        ).apply {
            // Shown only when the current user is a currency seller, as decided in
            // updateWithUserInfo.
            visibility = View.GONE
        }

        binding.llFans.setOnClickListener {
            MeTabStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(MeTabStatEvent.Btn.FAN)
                report()
            }
            // Opens the relationship screen on index 0 for fans; the follow click below uses index
            // 1.
            Router.build(activity, "/relationship")
                .putIntExtra("key_index", 0)
                .navigate()
        }
        binding.llFollow.setOnClickListener {
            MeTabStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                btnStat.setValue(MeTabStatEvent.Btn.FOLLOW)
                report()
            }
            Router.build(activity, "/relationship")
                .putIntExtra("key_index", 1)
                .navigate()
        }
        binding.clLikePhotoInfo.setOnClickListener {
            // The like banner is hidden on tap. It comes back only when the like state next
            // reports a positive count.
            binding.clLikePhotoInfo.hide()
            gotoLikePhotoList()
        }
    }

    private fun updateFansRedDot(visible: Boolean) {
        // Writes the shared dot state that binding.dotFans observes.
        fansDot.setState(DotState(visible))
    }

    /**
     * Attaches an observer each time it is called. Success shows the row, stores the info and sets
     * the online or offline badge. Failure hides the row, and any other state leaves the row as it
     * was.
     */
    private fun getCustomerStatus() {
        messageViewModel?.getCustomerStatusLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    customerServiceItem.visibility = View.VISIBLE
                    customerInfo = it.data
                    customerServiceOnlineStatusBinding.onlineStatusView.setOnlineStatus(
                        if (it.data.online) OnlineStatus.ONLINE else OnlineStatus.OFFLINE
                    )
                }

                is Resource.Failure -> {
                    customerServiceItem.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /**
     * Draws the cached current user at once. onResume later replaces it with fetched data.
     */
    override fun loadData() {
        super.loadData()
        updateWithUserInfo(ProfileManager.currentUserInfo())
        profileViewModel.checkLadyPrivilege()
    }

    /**
     * Applies one text color to the nickname, both counts and every recorded row.
     */
    private fun updateLisTextSkinColor(color: Int) {
        binding.tvNickname.setTextColor(color)
        binding.tvFansCount.setTextColor(color)
        binding.tvFollowCount.setTextColor(color)
        commonListItemViewArray.forEach {
            it.setTextColor(color)
        }
    }

    override fun observeViewModel() {
        // Applies follow info only when the pair's first value is the current uid, so results for
        // other users are ignored.
        followViewModel?.getUserFollowInfoLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    if (it.data.first == ProfileManager.currentUid()) {
                        binding.tvFansCount.text = it.data.second.followedNum.toString()
                        binding.tvFollowCount.text = it.data.second.followerNum.toString()
                    }
                }

                else -> {}
            }
        }

        followViewModel?.getShowNewFansLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    updateFansRedDot(it.data)
                }

                else -> {}
            }
        }

        // This observer is bound to the view lifecycle, so it stops at view destruction.
        // onDestroy also removes it.
        skinViewModel?.getSkinResourcesLiveData()?.observe(viewLifecycleOwner, refreshSkinObserver)
        // Any non-success result hides the lady privilege entry; a success shows it only when the
        // data is true.
        profileViewModel.getLadyPrivilegeLiveData().observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                binding.ladyPrivilegeView.visibility = if (it.data) View.VISIBLE else View.GONE
            } else {
                binding.ladyPrivilegeView.visibility = View.GONE
            }
        }

        levelViewModel?.levelUpgradeNotify?.observe(viewLifecycleOwner) {
            // Ignores null notifications and those for other users. For the current user it
            // prefers the level in the cached user info over the level in the notification.
            if (it == null || it.uid != ProfileManager.currentUid()) return@observe
            val userInfo = ProfileManager.currentUserInfo()
            if (userInfo != null) {
                levelItemBinding.ivLevel.setLevel(userInfo.level)
            } else {
                levelItemBinding.ivLevel.setLevel(it.curLevel)
            }
        }

        profileViewModel.getLikeStateLiveData().observe(viewLifecycleOwner) {
            // A count of zero or below hides both the banner and its dot. Counts above 99 are
            // capped, so 150 shows "+99" and 5 shows "+5".
            if (it.likeYouCount <= 0) {
                binding.clLikePhotoInfo.hide()
                binding.likePhotoDotView.hide()
                return@observe
            }
            binding.clLikePhotoInfo.show()
            binding.likePhotoDotView.show()
            binding.tvLikePhotoCount.text =
                if (it.likeYouCount > 99L) "+99" else "+${it.likeYouCount}"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same observer instance that observeViewModel registered, which is why it is
        // stored as a field.
        skinViewModel?.getSkinResourcesLiveData()?.removeObserver(refreshSkinObserver)
    }

    override fun onResume() {
        super.onResume()
        MeTabStatEvent(CommonEventValue.Action.SHOW).apply {
            pageStat.setValue(MeTabStatEvent.Page.ME_TAB)
            report()
        }
        // Fetches the current user's info on every resume. A non-success result passes null, and
        // updateWithUserInfo then leaves the view unchanged.
        profileViewModel.getUidUserInfo(ProfileManager.currentUid(), false, null)
            .observe(viewLifecycleOwner) {
                updateWithUserInfo(if (it is Resource.Success) it.data else null)
            }
        followViewModel?.getMyFollowInfo()
        followViewModel?.getShowNewFans()
        profileViewModel.getLikeYouInfo(ProfileManager.currentUid())
        // Together with getCustomerStatus below, this attaches a new observer on each resume.
        updateInviteRewardEntry()
        getCustomerStatus()
    }

    /**
     * Only called while the invitation row is visible. When enabled, it shows the big-support
     * badge with a pressed state taken from the saved flag. Otherwise it shows the invite label
     * until the user has tapped the row once.
     */
    private fun updateUserInviteItem(data: InviteRewardData) {
        if (data.enabled) {
            invitationRewardItem.setPressedState(ProfileLocalService.showBigSupportInviteNew)
            userInviteIconBinding.clBigSupportInvite.show()
            userInviteIconBinding.tvUserInvite.hide()
        } else {
            userInviteIconBinding.clBigSupportInvite.hide()
            if (AppPref.clickedUserInvite) {
                userInviteIconBinding.tvUserInvite.hide()
            } else {
                userInviteIconBinding.tvUserInvite.show()
            }
        }
    }

    private fun updateInviteRewardEntry() {
        shareViewModel?.getInviteRewardLiveData()?.observe(viewLifecycleOwner) {
            // A failure keeps the row in whatever state it already had.
            if (it is Resource.Failure) return@observe
            if (it is Resource.Success) {
                // A success with no inner data is ignored, and the saved payload is not cleared.
                val inviteRewardData = it.data.data ?: return@observe
                inviteRewardItemData = inviteRewardData
                // Passes the enabled flag to OperationManager, with a missing value counted as
                // false.
                OperationManager.markInviteReward(it.data.data?.enabled == true)
                if (it.data.data?.visible == true) {
                    invitationRewardItem.visible()
                } else {
                    invitationRewardItem.hide()
                }
                // The badge content is updated only when the row ended up visible.
                if (invitationRewardItem.visibility == View.VISIBLE) {
                    updateUserInviteItem(inviteRewardData)
                }
            }
        }
    }

    /**
     * A non-empty Default entry means the default skin: the top background is cleared and the
     * built-in icons come back. Otherwise each skin icon type present in the map is loaded from
     * its "png" path through a file Uri.
     */
    private fun updateMeTopSkin(filePathMap: EnumMap<SkinResourceType, Map<String, String>>?) {
        val defaultSkinMap =
            filePathMap?.get(SkinResourceType.Default)
        // Both a null map and a map with no non-empty Default entry go to the else branch.
        if (!defaultSkinMap.isNullOrEmpty()) {
            // Default skin: clear the top background and restore the built-in icons
            binding.ivTopBg.setSkinFilePath("")
            languageItem.setImageDrawable(
                ResourceUtil.getDrawable(
                    R.drawable.profile_language_ic
                )
            )
            feedbackItem.setImageDrawable(
                ResourceUtil.getDrawable(
                    R.drawable.profile_feedback_ic
                )
            )
            settingItem.setImageDrawable(
                ResourceUtil.getDrawable(
                    R.drawable.profile_setting_ic
                )
            )
        } else {
            filePathMap?.get(SkinResourceType.SettingIc)?.let {
                FileUriHelper.getFileUri(
                    AppUtil.appContext,
                    File(it["png"])
                )?.let {
                    // The row keeps its current icon when FileUriHelper returns null.
                    settingItem.setSkinImageUri(it)
                }
            }
            filePathMap?.get(SkinResourceType.FeedBackIc)?.let {
                FileUriHelper.getFileUri(
                    AppUtil.appContext,
                    File(it["png"])
                )?.let {
                    feedbackItem.setSkinImageUri(it)
                }
            }
            filePathMap?.get(SkinResourceType.LanguageIc)?.let {
                FileUriHelper.getFileUri(
                    AppUtil.appContext,
                    File(it["png"])
                )?.let {
                    languageItem.setSkinImageUri(it)
                }
            }
            (filePathMap?.get(SkinResourceType.AppOtherBg) ?: skinViewModel?.getCachedSkinResources()?.get(
                SkinResourceType.AppOtherBg
            ))?.let {
                // The top background comes from the new map first and falls back to the cached
                // skin resources. If neither has it, the current background is left as it is.
                binding.ivTopBg.visible()
                binding.ivTopBg.setSkinFilePathMap(it)
            }
        }
    }

    /**
     * A null userInfo changes nothing, so the previous values stay on screen.
     */
    private fun updateWithUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            binding.ivAvatar.setImageUrl(userInfo.url)
            binding.tvNickname.text = userInfo.name
            val goodIdInfo = userInfo.goodIdInfo
            // A good ID is shown in its own color. Without one, the same view shows the formatted
            // short ID in a grey shade. With the dark skin both cases use one fixed color.
            if (goodIdInfo != null) {
                binding.goodIdLayout.visibility = View.VISIBLE
                binding.tvGoodId.text = goodIdInfo.goodId.toString()
                binding.tvGoodId.setTextColor(if (skinViewModel?.getSkinType() == SkinType.DARK) Color.parseColor(
                    "#D1D1D1"
                ) else ResourceUtil.getColor(AppR.color.color_FFFF4B00))
            } else {
                binding.goodIdLayout.visibility = View.GONE
                binding.tvGoodId.setTextColor(if (skinViewModel?.getSkinType() == SkinType.DARK) Color.parseColor(
                    "#D1D1D1"
                ) else ResourceUtil.getColor(AppR.color.color_999999))
                binding.tvGoodId.text = ResourceUtil.getString(
                    AppR.string.profile_short_id,
                    userInfo.shortId
                )
            }

            levelItemBinding.ivLevel.setLevel(userInfo.level)
            val vipLevel = userInfo.vipLevel
            setVipBadge(vipLevel, vipLevelItemBinding.ivVipLevel)

            // Shown for the SUPER_ADMIN or OFFICIAL role; hidden for every other role.
            superAdminItem.visibility = if (userInfo.role == UserRole.SUPER_ADMIN.role || userInfo.role == UserRole.OFFICIAL.role) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The seller check reads ProfileManager's cached current user, not the userInfo passed
            // in.
            val currentUserInfo = ProfileManager.currentUserInfo()
            sellCoinItem.visibility = if (currentUserInfo?.currencySeller == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
