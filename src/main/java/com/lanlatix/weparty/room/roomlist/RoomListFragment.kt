/*
 * Runs the room-list home screen: a two-page pager with Following and Popular room lists, plus
 * header buttons that route to search, messages, or the user's own room or room creation. View
 * models supply the data. The room attribute view model resolves the user's room, the profile view
 * model drives the banner, the home action view model feeds the sign-in reward and new-user gift
 * dialogs, and the skin view model provides the top background and the tab colors. Child fragments
 * and dialogs are fetched from Router by path and attached through childFragmentManager. The skin
 * observer is held in a field so observeViewModel and onDestroy add and remove the same instance.
 */
package com.lanlatix.weparty.room.roomlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.BaseTabPagerAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.RoomNoExistError
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.storage.sp.AppPref
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.operation.newusergift.data.NewUserGiftData
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.room.R as RoomR
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.databinding.FragmentRoomListBinding
import com.lanlatix.weparty.room.roomlist.follow.FollowRoomListFragment
import com.lanlatix.weparty.room.roomlist.popular.PopularRoomListFragment
import com.lanlatix.weparty.room.roomlist.stat.RoomTabStatEvent
import com.lanlatix.weparty.room.roomlist.viewmodel.HomeActionItem
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListActionViewModel
import com.lanlatix.weparty.skin.SkinManager2
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.data.SkinType
import resource.Resource
import app.common.Result2
import statusbar.StatusBarUtil
import app.common.createLazy
import java.util.ArrayList
import java.util.EnumMap
import ui.setupPagerRecyclerView
import app.web.WebUrls

class RoomListFragment : BaseFragment(RoomR.layout.fragment_room_list) {

    private val binding by viewBinding(FragmentRoomListBinding::bind)
    /**
     * Created in initViews; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var roomListPageAdapter: RoomListPageAdapter

    /**
     * Every use goes through ?., so a null result quietly skips the call; requireActivity means
     * first access must happen while the fragment is attached.
     */
    private val roomAttrViewModel by createLazy {
        RoomManager.roomAttrViewModel(requireActivity())
    }

    private val profileViewModel by createLazy {
        ProfileManager.getProfileViewModel(this)
    }

    /**
     * Scoped to this fragment, unlike the skin and room attribute view models, which are built
     * from the host activity.
     */
    private val homeActionViewModel by viewModels<RoomListActionViewModel>()

    private val skinViewModel by createLazy {
        SkinManager2.getSkinViewModel(requireActivity())
    }

    /**
     * Each skin emission first updates the top background, then reapplies the dark or light tab
     * colors and search icon.
     */
    private val refreshSkinObserver = Observer<EnumMap<SkinResourceType, Map<String, String>>> {
        updateHomeTabSkin(it)
        dealWithSkinType()
    }

    /**
     * Only DARK gives white for all three tab colors and the white search icon; any other type,
     * and a null skinViewModel, take the light branch.
     */
    private fun dealWithSkinType() {
        when (skinViewModel?.getSkinType()) {
            SkinType.DARK -> {
                val color = ResourceUtil.getColor(R.color.white)
                binding.commonTabLayout.updateColors(color, color, color)
                binding.searchIcon.setImageResource(R.drawable.home_serch_white_icon)
            }
            else -> {
                binding.commonTabLayout.updateColors(
                    ResourceUtil.getColor(R.color.color_tab_normal),
                    ResourceUtil.getColor(R.color.color_tab_normal),
                    ResourceUtil.getColor(R.color.color_313131)
                )
                binding.searchIcon.setImageResource(R.drawable.home_serch_black_icon)
            }
        }
    }

    private fun onRoomCreateClick() {
        // Success opens the user's own room, tagged with the HOME_TAB origin so the room screen
        // knows where the join came from.
        roomAttrViewModel?.getMyRoomInfo(false)?.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Result2.Success -> {
                    activity?.let { hostActivity ->
                        Router.build(hostActivity, "/room").putParcelableExtra(
                            "extra_enter_room_info",
                            EnterRoomInfo(
                                it.data.roomId,
                                JoinRoomFrom.HOME_TAB.from
                            )
                        ).navigate()
                    }
                }
                is Result2.Failure -> {

                    // Only a missing-room error leads to room creation; any other failure leaves
                    // the screen unchanged.
                    if (it.error is RoomNoExistError) {
                        activity?.let { hostActivity ->
                            Router.build(hostActivity, "/room_create").navigate()
                        }
                    }
                }
            }
        })
    }

    /**
     * The entry fragment and the reward dialog are decided separately: the entry follows isVisible
     * alone, while the dialog also needs hasReward.
     */
    private fun showDailySignInRewards(homeActionItem: HomeActionItem) {
        if (homeActionItem.signIn.isVisible) {
            // Cast to a nullable type, so a null route result skips the entry; a result of another
            // type would throw ClassCastException.
            val signInReward = Router.getFragment("/operation/sign_in_reward_entry") as BaseFragment?

            signInReward?.let {
                it.arguments = Bundle().apply {
                    putBoolean(
                        "extra_today_is_sign_in",
                        homeActionItem.signIn.isSignedIn
                    )
                }
                // replace swaps out any entry already in the container, so repeated emissions keep
                // one entry; commitAllowingStateLoss lets this run after state is saved, at the
                // cost of losing the change on restore.
                childFragmentManager.beginTransaction()
                    .replace(RoomR.id.sign_in_fragment, it, "SignInRewardEntry")
                    .commitAllowingStateLoss()
            }
        } else {
            // Hidden sign-in removes the entry by the same tag used when adding it.
            childFragmentManager.findFragmentByTag("SignInRewardEntry")?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        if (homeActionItem.signIn.isVisible && homeActionItem.signIn.hasReward) {
            val signInDialog = Router.getFragment("/operation/sign_in_reward_dialog") as BaseDialogFragment?
            signInDialog?.let {

                it.arguments = Bundle().apply {
                    putParcelableArrayList(
                        "extra_reward_info",
                        ArrayList(homeActionItem.signIn.rewards)
                    )
                    putBoolean(
                        "extra_today_is_sign_in",
                        homeActionItem.signIn.isSignedIn
                    )
                }
                it.show(childFragmentManager, "SignInRewardDialog")
            }
        }
    }

    private fun showNewUserGift(newUserGiftItem: NewUserGiftData) { //显示新人礼包
        // A null route result means no dialog is shown.
        val dialog = Router.getFragment("/operation/newUserGift") as BaseDialogFragment?

        dialog?.also {
            it.arguments = Bundle().apply {
                putParcelable(
                    "extra_new_user_gift",
                    newUserGiftItem
                )
            }
            it.show(childFragmentManager)
        }
    }

    /**
     * Priority is: a non-empty Default map, then AppHomeBg in this emission, then the cached
     * AppHomeBg. For example, an emission holding only AppOtherBg falls through to the cached
     * entry, and if that is also absent the image keeps its current skin.
     */
    private fun updateHomeTabSkin(map: EnumMap<SkinResourceType, Map<String, String>>?) {
        val defaultMap = map?.get(SkinResourceType.Default)
        if (!defaultMap.isNullOrEmpty()) {
            // A non-empty Default map sets a single path instead of a path map.
            binding.ivTopBg.setSkinFilePath("")
        } else {
            val appHomeBgMap = map?.get(SkinResourceType.AppHomeBg)
            if (appHomeBgMap != null) {
                binding.ivTopBg.setSkinFilePathMap(appHomeBgMap)
            } else {
                skinViewModel?.getCachedSkinResources()?.get(SkinResourceType.AppHomeBg)?.let {
                    binding.ivTopBg.setSkinFilePathMap(it)
                }
            }
        }
    }

    override fun initViews() {
        activity?.let {
            // Sizes the header spacer to the status bar height, so content starts below the status
            // bar.
            val layoutParams = binding.headerView.layoutParams
            layoutParams.height = StatusBarUtil.getStatusBarHeight(it)
            binding.headerView.layoutParams = layoutParams
        }
        roomListPageAdapter = RoomListPageAdapter()
        binding.pager.adapter = roomListPageAdapter
        // With saving off, the pager does not restore its own page, and the explicit
        // setCurrentItem below decides the starting tab.
        binding.pager.isSaveEnabled = false

        // The pager's first child is set up only when it is a RecyclerView; otherwise the step is
        // skipped.
        val recyclerView = binding.pager.getChildAt(0) as? RecyclerView
        recyclerView?.let {
            setupPagerRecyclerView(it)
        }
        binding.commonTabLayout.setupWithTitles(
            binding.pager,
            roomListPageAdapter,
            TAB_INDEX_POPULAR
        )

        // Applies tab colors right away, before any skin emission arrives.
        dealWithSkinType()
        // smoothScroll false opens Popular without a page animation.
        binding.pager.setCurrentItem(TAB_INDEX_POPULAR, false)

        // The message entry starts hidden while its click listener is still registered below.
        binding.messageEntry.visibility = View.GONE
        binding.createRoomButton.visibility = View.VISIBLE
        binding.createRoomButton.setOnClickListener { onRoomCreateClick() }
        binding.searchIcon.setOnClickListener {
            val hostActivity = activity ?: return@setOnClickListener
            Router.build(hostActivity, "/search").navigate()
        }
        binding.messageEntry.setOnClickListener {
            val hostActivity = activity ?: return@setOnClickListener
            Router.build(hostActivity, "/message").navigate()
        }
        binding.bannerView.setOnClickListener {
            val hostActivity = activity ?: return@setOnClickListener
            // Recording the click stops loadData from checking the privilege again, and the banner
            // is hidden at once instead of waiting for the view model.
            AppPref.hasClickRoomListLadyPrivilege = true
            binding.bannerView.visibility = View.GONE
            Router.build(hostActivity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.ladyUrl)
                .navigate()
        }
    }

    override fun loadData() {
        super.loadData()
        // The privilege is checked only until the banner has been clicked once.
        if (!AppPref.hasClickRoomListLadyPrivilege) {
            profileViewModel?.checkLadyPrivilege()
        }
        homeActionViewModel.getHomeAction()
        // Both background types are requested, but updateHomeTabSkin reads only Default and
        // AppHomeBg.
        skinViewModel?.getCurrentSkinResources(
            setOf(
                SkinResourceType.AppHomeBg,
                SkinResourceType.AppOtherBg
            )
        )?.observe(viewLifecycleOwner) {
            updateHomeTabSkin(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        profileViewModel?.getLadyPrivilegeLiveData()?.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // The banner shows only on Success with true; loading and error states both
                    // hide it.
                    binding.bannerView.visibility = if (it.data) View.VISIBLE else View.GONE
                }

                else -> {
                    binding.bannerView.visibility = View.GONE
                }
            }
        }
        homeActionViewModel.giftLiveData.observe(this) {
            // A roomId of 0L skips the gift dialog; any other value shows it.
            if (it.giftData.roomId != 0L) {
                showNewUserGift(it.giftData)
            }
        }

        homeActionViewModel.actionLiveData.observe(this) {
            showDailySignInRewards(it)
        }

        // Registered with the view lifecycle owner, so it stops when the view is destroyed;
        // onDestroy also removes it.
        skinViewModel?.getSkinResourcesLiveData()?.observe(viewLifecycleOwner, refreshSkinObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must remove the same refreshSkinObserver instance that observe added, or it stays
        // registered.
        skinViewModel?.getSkinResourcesLiveData()?.removeObserver(refreshSkinObserver)
    }

    //埋点统计房间列表 tab 展示
    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this screen from another one reports the tab
        // again.
        RoomTabStatEvent(CommonEventValue.Action.SHOW).apply {
            page.setValue(RoomTabStatEvent.Page.ROOM_TAB)
            report()
        }
    }

    /**
     * Position TAB_INDEX_FOLLOW maps to Following, and every other position maps to Popular, so
     * titles and pages must keep this same test.
     */
    inner class RoomListPageAdapter : BaseTabPagerAdapter(this@RoomListFragment) {
        override fun getPageTitle(position: Int): String {
            return if (position == TAB_INDEX_FOLLOW) {
                ResourceUtil.getString(RoomR.string.room_list_tab_following)
            } else {
                ResourceUtil.getString(RoomR.string.room_list_tab_popular)
            }
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == TAB_INDEX_FOLLOW) {
                FollowRoomListFragment()
            } else {
                PopularRoomListFragment()
            }
        }

        override fun getItemCount(): Int {
            // The page count is fixed at two, matching the two tab indices.
            return 2
        }
    }

    companion object {
        /**
         * These indices must match the adapter's position mapping and the default tab passed to
         * the tab layout.
         */
        const val TAB_INDEX_FOLLOW = 0
        const val TAB_INDEX_POPULAR = 1
    }
}
