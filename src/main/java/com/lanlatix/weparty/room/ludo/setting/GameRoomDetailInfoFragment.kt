/*
 * A bottom sheet that shows the room's detail pages in a tabbed pager. Owners and admins get a
 * settings page and an online-user page, while audience members get only the online-user page. The
 * pageTypes list is what drives the adapter: a role change from RoomMemberViewModel replaces that
 * list, notifies the adapter and returns the pager to the first page. The Ludo view model's player
 * status shows or hides the quit-game button and sets the pager's bottom padding. The close and
 * quit buttons ask for confirmation before they close a running game.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import view.click.SoundClickListener as ClickListenerWrapper
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.game.GameDialog
import com.lanlatix.frame.commonui.game.GameTextView
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.MemberRoomRole
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.zalvovo.data.PlayerStatus
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.FragmentGameRoomDetailInfoBinding
import com.lanlatix.weparty.room.databinding.LayoutGameTabItemMatchParentBinding
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.common.fastLazy
import roomclose.RoomCloseCallback as CloseTipDialogHost
import com.lanlatix.frame.room.data.LeaveRoomReason
import viewext.dp
import viewext.gone
import viewext.visible

/**
 * 房间详情面板，包含房间设置和在线人数
 */
class GameRoomDetailInfoFragment : BottomDialogFragment(R.layout.fragment_game_room_detail_info) {

    companion object {

        const val TAG = "GameRoomDetailInfoFragment"

        const val EXTRA_SHOW_ONLINE_PAGE = "extra_show_online_page"
        /**
         * These ids serve as the page list entries and also as the adapter's stable item ids.
         */
        const val ROOM_SETTING_PAGE = 0L
        const val ROOM_ONLINE_USER_PAGE = 1L

        private val OWNER_ADMIN_PAGES = listOf(ROOM_SETTING_PAGE, ROOM_ONLINE_USER_PAGE)
        private val AUDIENCE_PAGES = listOf(ROOM_ONLINE_USER_PAGE)

        fun newInstance(showOnlinePage: Boolean) = GameRoomDetailInfoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_SHOW_ONLINE_PAGE, showOnlinePage)
            }
        }
    }

    /**
     * The sheet takes 80% of the screen height, so a 2000px screen gives 1600px.
     */
    override val height: Int
        get() = (ScreenUtil.screenHeight() * 0.8f).toInt()

    override val fgTag: String
        get() = TAG

    private val binding by viewBinding(FragmentGameRoomDetailInfoBinding::bind)
    private val adapter by fastLazy { GameRoomDetailPageAdapter() }
    private val memberViewModel: RoomMemberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    /**
     * Every use below goes through ?., so a null view model skips all game-status handling.
     */
    private val ludoViewModel by fastLazy {
        val layoutComponent = requireActivity()
        LudoGameManager.getLudoViewModel(layoutComponent)
    }

    /**
     * This is read from the arguments in onCreate.
     */
    private var showOnlinePage = false

    private var pageTypes = listOf<Long>()

    override fun initViews() {
        super.initViews()
        // Setup always starts with the owner/admin pages, so the tabs are shown and the single
        // title is hidden.
        pageTypes = OWNER_ADMIN_PAGES
        binding.tabLayout.visible()
        binding.titleTv.gone()
        binding.viewPager.adapter = adapter
        // Position 0 is drawn as selected when it is created, and each tab takes its title from
        // the adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.layout_game_tab_item_match_parent)
            updateTabView(tab, position == 0,  adapter.getPageTitle(position))
        }.attach()
        // Selection changes only toggle the bold font and the indicator; passing a null title
        // keeps the existing text.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabView(it, true, null)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    updateTabView(it, false, null)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        if (showOnlinePage) {
            // With the owner/admin list, the online-user page is found at index 1.
            val index = pageTypes.indexOfFirst { it == ROOM_ONLINE_USER_PAGE }
            binding.viewPager.currentItem = index
        }

        // Until the observed status arrives, the view is shown as not in a game: the quit button
        // is hidden and the padding is 60dp.
        updateViewBy(PlayerStatus.GAME_EXIT)
       ludoViewModel?.getPlayerGameStatus(ProfileManager.Defaults.currentUid())?.observe(viewLifecycleOwner) {
            updateViewBy(it)
       }

        // The click reads the current player status. When it is GAME_IN, the game is closed only
        // after the dialog is confirmed, and then the room-close tip is shown. Any other status
        // shows the tip directly.
        binding.closeButton.setOnClickListener(ClickListenerWrapper {
            ludoViewModel?.getPlayerGameStatus(ProfileManager.Defaults.currentUid())?.observe(viewLifecycleOwner) {
                val status = it
                if (status == PlayerStatus.GAME_IN) {
                    GameDialog.Builder()
                        .setTitle(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_tips))
                        .setMessage(ResourceUtil.getString(R.string.room_close_game_tip))
                        .setMessageImageResource(R.drawable.room_game_close_game_msg_img)
                        .setShowDefaultCancel(true)
                        .setOnPositive {
                            ludoViewModel?.closeLudoGame()
                            showRoomCloseTipDialog()
                        }
                        .show(parentFragmentManager)
                } else {
                    showRoomCloseTipDialog()
                }
            }

        })

        // After confirmation, this closes the Ludo game and dismisses only this sheet, leaving the
        // room open.
        binding.quitGameButton.setOnClickListener(ClickListenerWrapper {
            GameDialog.Builder()
                .setTitle(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_tips))
                .setMessage(ResourceUtil.getString(R.string.room_close_game_tip))
                .setMessageImageResource(R.drawable.room_game_close_game_msg_img)
                .setShowDefaultCancel(true)
                .setOnPositive {
                    ludoViewModel?.closeLudoGame()
                    dismiss()
                }
                .show(parentFragmentManager)

        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A change to ADMIN always switches to the owner/admin pages. A change to AUDIENCE
        // switches pages only when the pair's first role is ADMIN.
        memberViewModel.roleChangeLiveData.observe(this) {
            when (it.second) {
                MemberRoomRole.ADMIN -> roleToAdmin()
                MemberRoomRole.AUDIENCE -> {
                    if (it.first == MemberRoomRole.ADMIN) {
                        roleToAudience()
                    }
                }
                else -> {
                }
            }
        }

        // Each game-status emission re-reads this user's player status and redraws the button and
        // padding.
        ludoViewModel?.getGameStatusLive()?.observe(viewLifecycleOwner) {
            ludoViewModel?.getPlayerGameStatus(ProfileManager.Defaults.currentUid())?.observe(viewLifecycleOwner) {
                val status = it
                updateViewBy(status)
            }
        }

    }

    /**
     * GAME_IN makes room for the quit button with 120dp of bottom padding. Any status other than
     * GAME_IN or GAME_EXIT leaves the view unchanged.
     */
    private fun updateViewBy(status: PlayerStatus) {
        when(status) {
           PlayerStatus.GAME_IN -> {
               binding.quitGameButton.visible()
               binding.viewPager.setPaddingRelative(0, 0, 0, 120.dp)
           }

            PlayerStatus.GAME_EXIT -> {
                binding.quitGameButton.gone()
                binding.viewPager.setPaddingRelative(0, 0, 0, 60.dp)
            }

            else -> {

            }
        }

    }

    private fun showRoomCloseTipDialog() {
        val activity = activity
        // Nothing happens unless the host activity implements CloseTipDialogHost; the leave reason
        // passed is INITIATIVE.
        if (activity is CloseTipDialogHost) {
            activity.showRoomCloseTipDialog(LeaveRoomReason.INITIATIVE)
        }
    }

    private fun roleToAudience() {
        // The list equality check skips a redundant adapter refresh. After a switch, the pager
        // returns to the single remaining page.
        if (pageTypes == AUDIENCE_PAGES) return
        pageTypes = AUDIENCE_PAGES
        binding.tabLayout.gone()
        binding.titleTv.visible()
        binding.titleTv.text = ResourceUtil.getString(R.string.room_online_user)
        adapter.notifyDataSetChanged()
        binding.viewPager.currentItem = 0
    }

    private fun roleToAdmin() {
        // This mirrors roleToAudience: the tabs come back, and the pager returns to the settings
        // page at index 0.
        if (pageTypes == OWNER_ADMIN_PAGES) return
        pageTypes = OWNER_ADMIN_PAGES
        binding.tabLayout.visible()
        binding.titleTv.gone()
        adapter.notifyDataSetChanged()
        binding.viewPager.currentItem = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to false.
        showOnlinePage = arguments?.getBoolean(EXTRA_SHOW_ONLINE_PAGE, false) ?: false
    }

    /**
     * 更新Tab的点击状态
     */
    private fun updateTabView(tab: TabLayout.Tab?, selected: Boolean, title: String? = null) {
        // A tab without a custom view is ignored. The tab layout is bound again on every call.
        tab?.customView?.let {
            val binding = LayoutGameTabItemMatchParentBinding.bind(it)
            title?.let { binding.textView.text = title }
            if (selected) {
                binding.textView.fontWeight = GameTextView.GameTextFontWeight.Bold
                binding.indicator.visibility = View.VISIBLE
            } else {
                binding.textView.fontWeight = GameTextView.GameTextFontWeight.Regular
                binding.indicator.visibility = View.GONE
            }
        }
    }

    /**
     * A fragment-state adapter that reads pageTypes directly, so it must be notified whenever that
     * list is replaced.
     */
    inner class GameRoomDetailPageAdapter : BaseFragmentStateAdapter(this) {

        /**
         * Because ids come from pageTypes, the settings fragment is treated as removed when the
         * list shrinks to the audience list, rather than being reused by position.
         */
        override fun containsItem(itemId: Long): Boolean {
            return pageTypes.contains(itemId)
        }

        override fun getItemId(position: Int): Long {
            // A position outside the list yields -1, which no page list contains.
            return pageTypes.getOrNull(position) ?: -1L
        }

        override fun getItemCount() = pageTypes.size

        /**
         * Any id other than the settings id, including null, creates the online-user page.
         */
        override fun createFragment(position: Int) = when (pageTypes.getOrNull(position)) {
            ROOM_SETTING_PAGE -> GameRoomSettingFragment()
            else -> GameRoomOnlineUserFragment()
        }

        /**
         * The title follows the same fallback, so any position that is not the settings page is
         * titled as online users.
         */
        override fun getPageTitle(position: Int): String = when (pageTypes.getOrNull(position)) {
            ROOM_SETTING_PAGE -> ResourceUtil.getString(R.string.room_setting)
            else -> ResourceUtil.getString(R.string.room_online_user)
        }
    }
}
