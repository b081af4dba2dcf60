/*
 * Abstract home screen that hosts a ViewPager2 of home pages behind a TabLayout and starts staged
 * startup work across many app modules. initViews builds the pager from the subclass's tabs, wires
 * the TabLayout to it and jumps to the initial tab taken from the launch intent or the user
 * profile. loadData runs importantLoad at once and posts minorLoad and otherLoad at 2 and 3
 * seconds; onDestroy removes those pending posts. observeViewModel subscribes to anchor, medal,
 * operation and play-center streams. The first play-center list emission may attach a hidden
 * WebView to the root view; onResume detaches it and onDestroy destroys it.
 */
package com.lanlatix.weparty.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.live.message.AnchorMessage
import app.common.fastLazy
import app.common.Result2
import resource.Resource
import app.ui.binding.TabItemBinding
import app.home.HomeTabState
import app.log.Logger2
import app.room.entrance.RoomPlayCenterEntrance
import app.ui.toast.showResult
import com.lanlatix.frame.ext.isFragmentActive
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.location.viewmodel.LocationViewModel
import com.lanlatix.weparty.log.manager.getLogManager
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.backpack.BackpackModule
import com.lanlatix.weparty.module.call.CallModule
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.family.FamilyModule
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.brilelio.BrileLioModule
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.medal.MedalModule
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType
import com.lanlatix.weparty.module.skin.SkinModule
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.ui.tab.HomeTab
import com.lanlatix.weparty.ui.tab.TabItem
import com.lanlatix.weparty.ui.tab.TabSource
import com.lanlatix.weparty.ui.tab.allTabs
import com.lanlatix.weparty.widget.skin.SkinResourceStatus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Subclasses supply the tab layout, pager and root views and fill the tab list in initTabs; the
 * fragment passes itself twice to HomePagerAdapter, as the hosting fragment and as the TabSource.
 */
abstract class BaseHomeFragment : BaseFragment, TabSource {

    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    abstract fun getTlTab(): TabLayout

    abstract fun getVpContent(): ViewPager2

    /**
     * Container that receives the preload WebView at child index 0, so it sits beneath the other
     * children.
     */
    abstract fun getRoot(): ViewGroup

    private val locationViewModel: LocationViewModel by viewModels()

    /**
     * Created on first access; requireActivity throws if the fragment is not attached by then.
     * Callers use safe calls on these, so each may resolve to null.
     */
    val roomAttrViewModel by fastLazy { RoomModule.getGameController(requireActivity()) }
    val operationViewModel by fastLazy { OperationModule.observeOperationState(requireActivity()) }
    private val anchorViewModel by fastLazy { AnchorModule.observeAnchorState(this) }
    private val familyInfoViewModel by fastLazy { FamilyModule.observeRank(requireActivity()) }
    private val messageViewModel by fastLazy { MessageModule.createChatViewModel(requireActivity()) }
    private val medalViewModel by fastLazy { MedalModule.observeMedals(this) }
    private val playCenterViewModel by fastLazy { RoomModule.getRoomEventController(requireActivity()) }
    /**
     * Held as fields so that onDestroy removes the very same Runnable instances that loadData
     * posted; a new lambda would not match the queued callback.
     */
    private val importantLoad: Runnable by fastLazy { Runnable { importantLoad() } }
    private val minorLoad: Runnable by fastLazy { Runnable { minorLoad() } }
    private val otherLoad: Runnable by fastLazy { Runnable { otherLoad() } }

    /**
     * Assigned in initViews; reading it before then throws.
     */
    private lateinit var homePagerAdapter: HomePagerAdapter

    abstract fun initTabs()

    /**
     * Hook called for each tab as the mediator creates it, with the binding of the inflated custom
     * view; the default does nothing.
     */
    open fun onConfigureTab(tab: TabItem, binding: TabItemBinding) {
        // sub class implement
    }

    @SuppressLint("ClickableViewAccessibility")
    @CallSuper
    override fun initViews() {
        // Runs first so the tab list is filled before the adapter and getCount read it.
        initTabs()
        homePagerAdapter = HomePagerAdapter(this, this)
        getVpContent().apply {
            // Keeps one page on each side of the current one alive.
            offscreenPageLimit = 1
            adapter = homePagerAdapter
            // The pager does not save or restore its own position; switchToTab sets the page again
            // on every initViews.
            isSaveEnabled = false

            // Swiping is off, so pages change only through the tabs or setCurrentItem.
            // ViewPager2's first child is its internal RecyclerView, and sizing its view cache to
            // the tab count keeps every page's view instead of recycling it.
            isUserInputEnabled = false
            (getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(getCount())
        }
        // autoRefresh is true and smoothScroll is false, so tab clicks jump straight to the page
        // without animation.
        TabLayoutMediator(getTlTab(), getVpContent(), true, false) { tab, position ->
            tab.setCustomView(R.layout.layout_main_tab_normal)
            (tab.customView?.let { TabItemBinding.bind(it) })?.let { binding ->
                getTab(position)?.let {
                    onConfigureTab(it, binding)
                    // At creation only position 0 gets the selected icon style; later changes come
                    // through the selection listener below.
                    updateTabView(tab, position == 0, position)
                }
            }
        }.attach()
        getTlTab().addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Pager positions are used as indexes into allTabs, so both lists must share one
                // order; a null tab counts as position 0.
                HomeTabState.currentTab = allTabs[tab?.position ?: 0].type
                updateTabView(tab, true, tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabView(tab, false, tab?.position ?: 0)
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Runs after the mediator is attached, so the tab strip follows the page jump.
        switchToTab(getInitHomeTabBy(activity?.intent))
    }

    /**
     * The extra is a string parsed to an int. A missing or non-numeric value, or an explicit "-1",
     * becomes -1 and falls back to the profile's homeTab, or 0 when there is no profile. For
     * example, "2" gives 2, while "abc" gives the profile value.
     */
    private fun getInitHomeTabBy(intent: Intent?): HomeTab {
        val index = intent?.getStringExtra("extra_home_tab_index")?.toIntOrNull() ?: -1
        val type = if (index == -1) {
            ProfileModule.getCurrentUserInfo()?.let { it.homeTab } ?: 0
        } else {
            index
        }
        return HomeTab.findByIndex(type)
    }

    /**
     * Startup work is split into three stages on the UI thread: importantLoad runs now, minorLoad
     * after 2000 ms and otherLoad after 3000 ms. Overrides of each stage must call super.
     */
    @CallSuper
    override fun loadData() {
        globalConfigManager.getAllGlobalConfig(true)
        getLogManager().upload()
        CallModule.minimizeCall()
        messageViewModel?.release()
        messageViewModel?.clearLocal()
        runOnUiThread(importantLoad)
        postOnUiThreadDelayed(minorLoad, 2000)
        postOnUiThreadDelayed(otherLoad, 3000)
    }

    @CallSuper
    open fun importantLoad() {
        AccountModule.refreshAppFeaturesConfig()
        roomAttrViewModel?.getMyRoomInfo(true)
        anchorViewModel?.release()
        OperationModule.closeOperation()
        BackpackModule.releaseAll()
        RoomModule.init()
        GameModule.reset()
        // The play center is refreshed only when the auto-open flag is still unset and the current
        // user is a lucky-game buyer; with no profile the check is false and nothing is refreshed.
        if (!AccountLocalService.hasAutoOpenGamePanel) {
            if (ProfileModule.getCurrentUserInfo()?.isLuckyGameBuyUser() == true) {
                playCenterViewModel?.refreshPlayCenter()
            }
        }
    }

    @CallSuper
    open fun minorLoad() {
        WalletModule.clearWalletState()
        WalletModule.refreshWallet()
        LevelModule.resetLevelState()
        LevelModule.clearLevelCache()
        LevelModule.refreshLevelInfo()
        CoupleModule.resetCoupleState()
        CoupleModule.clearCache()
        ProfileModule.releaseDisplayMode(FromScene.STARTUP.scene)
        GameModule.release()
        WalletModule.init()
        FamilyModule.release()
        ProfileModule.clearUserCache()
    }

    @CallSuper
    open fun otherLoad() {
        GiftModule.isWaitShow = true
        EmotionModule.isIgnoreReqDownload = true
        MedalModule.init()
        BrileLioModule.init()
        OperationModule.init()
        SkinModule.init(true)
        familyInfoViewModel?.refreshFamilyState()
        messageViewModel?.clearAll()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Null anchor messages are dropped.
        anchorViewModel?.anchorInfo?.observe(viewLifecycleOwner) { anchorMessage ->
            handleAnchorMessage(anchorMessage ?: return@observe)
        }
        observeMedal()
        // Every emission of the operation event, whatever its value, opens the rate-app dialog.
        operationViewModel?.observeEvent()?.observe(viewLifecycleOwner) {
            showRateAppDialog()
        }
        // Preload the play-center page matching the user's game type, once
        playCenterViewModel?.getPlayCenterList()?.observe(viewLifecycleOwner, object : Observer<List<RoomDiffItem>> {
            override fun onChanged(value: List<RoomDiffItem>) {
                playCenterViewModel?.getPlayCenterList()?.removeObserver(this)
                // Each guard returns quietly, so a missing profile, a missing game type, an
                // unknown type, no matching entrance or an empty URL all mean no preload.
                val userInfo = ProfileModule.getCurrentUserInfo() ?: return
                val gameType = userInfo.gameType ?: return
                val roomPlayCenter = RoomPlayCenterType.findByType(gameType) ?: return
                val playCenterEntrance = value.firstOrNull { it is RoomPlayCenterEntrance && roomPlayCenter == it.type } as? RoomPlayCenterEntrance
                val url = playCenterEntrance?.url
                if (url.isNullOrEmpty()) return
                // A bare WebViewClient keeps navigation inside this WebView. JavaScript and DOM
                // storage let the page run its scripts while hidden.
                WebView(requireActivity()).apply {
                    webViewClient = WebViewClient()
                    settings.domStorageEnabled = true
                    settings.javaScriptEnabled = true
                    settings.useWideViewPort = true
                    settings.defaultTextEncodingName = "utf-8"
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                }.let {
                    // Added full size at index 0 with alpha 0, so it loads invisibly behind the
                    // visible content; the reference is kept for cleanup.
                    getRoot().addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    it.alpha = 0f
                    it.loadUrl(url)
                    preLoadWebView = it
                }
            }
        })
    }

    /**
     * Set only by the play-center observer; onResume detaches it from the root and onDestroy
     * destroys it.
     */
    private var preLoadWebView: WebView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each value emitted by the location report is only logged.
        locationViewModel.reportLocation().observe(viewLifecycleOwner) {
            Logger2.log("tag_location_report", "report location in home,", it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any staged loads still queued, so they cannot run after the fragment is destroyed.
        removeUiCallbacks(importantLoad)
        removeUiCallbacks(minorLoad)
        removeUiCallbacks(otherLoad)
        // The WebView is detached from its parent before destroy is called on it.
        preLoadWebView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        preLoadWebView = null
    }

    override fun onResume() {
        super.onResume()
        // Only detaches the preload view, and only if the observer has already created it; the
        // reference stays until onDestroy.
        if (preLoadWebView != null) {
            getRoot().removeView(preLoadWebView)
        }
    }

    private fun handleAnchorMessage(message: AnchorMessage) {
        // Only the two super-supporter message types open the reply UI; every other type is
        // ignored.
        when (AnchorMessageType.fromType(message.messageType)) {
            AnchorMessageType.SUPER_GIFT_ENERGY_BOX, AnchorMessageType.MESSAGE_BECOME_SUPER_SUPPORTER -> {
                // The user's reply choice is passed on to replyAnchorMessage.
                OperationModule.showAnchorReply(childFragmentManager, message) { msg, replayCode ->
                    replyAnchorMessage(msg, replayCode)
                }
            }
            else -> {
            }
        }
    }

    private fun observeMedal() {
        medalViewModel?.medalSummary?.observe(viewLifecycleOwner) {
            it ?: return@observe
            // The tag carries the medal id, so a repeat emission for a medal whose dialog is still
            // added is skipped, while different medals can each show a dialog.
            val existFragment = childFragmentManager.findFragmentByTag("Medal_Achieve_Dialog_${it.medalId}")
            if (existFragment?.isAdded == true) return@observe
            (Router.getFragment("/medal_achieve") as BaseDialogFragment?)?.apply {
                val bundle = Bundle()
                bundle.putLong("extra_medal_id", it.medalId)
                bundle.putString("extra_medal_url", it.url)
                bundle.putString("extra_medal_dynamic_Url", it.dynamicUrl)
                bundle.putInt("extra_medal_level", it.level)
                bundle.putInt("extra_medal_sub_level", it.curSubLevel)
                bundle.putString("extra_medal_name", it.name)
                bundle.putString("extra_medal_desc", it.getDescStr())
                arguments = bundle
                show(this@BaseHomeFragment.childFragmentManager, "Medal_Achieve_Dialog_${it.medalId}")
            }
        }
    }

    private fun replyAnchorMessage(message: AnchorMessage, replayCode: AnchorMessageReplyCode) {
        anchorViewModel?.replyAnchorMessage(
            message.messageId,
            message.messageType,
            replayCode
        )?.observe(viewLifecycleOwner) {
            // Any result that is not Success is cast to Failure, and either case is mapped to the
            // matching Resource value for the toast.
            showResult(if (it is Result2.Success) Resource.Success(it.data) else Resource.Failure((it as Result2.Failure).error))
        }
    }

    private fun showRateAppDialog() {
        // Shown on the activity's fragment manager rather than the child one; nothing happens once
        // the fragment is detached.
        val act = activity ?: return
        (Router.getFragment("/operation/rateApp") as BaseDialogFragment?)?.apply {
            show(act.supportFragmentManager)
        }
    }

    fun updateTabView(tab: TabLayout.Tab?, isSelected: Boolean, position: Int) {
        (tab?.customView?.let { TabItemBinding.bind(it) })?.apply {
            if (isSelected) {
                ivTabIcon.setSkinStyle(SkinResourceStatus.SELECTED)
            } else {
                ivTabIcon.setSkinStyle(SkinResourceStatus.NORMAL)
            }
        }
    }

    private fun switchToTab(type: HomeTab) {
        // Does nothing unless the fragment is active.
        if (!isFragmentActive) {
            return
        }
        val position = getPositionBy(type)
        // A type absent from allTabs gives -1 and leaves the current page unchanged; otherwise the
        // pager jumps without animation.
        if (position != -1) {
            getVpContent().setCurrentItem(position, false)
        }
    }

    private fun getPositionBy(type: HomeTab): Int {
        // The index in allTabs is taken as the pager position, with -1 when no tab has this type.
        return allTabs.indexOfFirst { it.type == type }
    }
}
