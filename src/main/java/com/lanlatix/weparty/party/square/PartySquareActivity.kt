/*
 * Shows a two-page party screen with a looping top banner, a create button and a reward dialog.
 * initViews sets up the banner, pager and tabs. observeViewModel shows banner lists from the
 * operation banner view model, and loadData requests those banners. loadData also stores the
 * official party config in currentParty, which showRewardDialog needs before it can open. The
 * start page comes from selectedTab, which Router.inject fills from intent extras in injectParams
 * and again in onNewIntent, and selectTab applies it.
 */
package com.lanlatix.weparty.party.square

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import banner.adapter.BannerAdapter
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyEditType
import com.lanlatix.weparty.party.data.UserProfileListResponse
import com.lanlatix.weparty.party.data.getPartyDialogHeaderImage
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import resource.Resource
import app.common.fastLazy
import databinding.ActivityPartySquareBinding
import image.util.open as openLink
import statusbar.StatusBarUtil
import toast.ToastUtil
import viewext.findActivity
import app.ui.extensions.disableOverScroll

class PartySquareActivity : BaseActivity() {

    /**
     * Page index for the pager: 0 is the square page and 1 the subscription page; null leaves the
     * current page unchanged.
     */
    var selectedTab: Int? = 0

    /**
     * Built without synchronization, so it is read only from the activity's own callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPartySquareBinding.inflate(layoutInflater)
    }

    private lateinit var partyPageAdapter: PartyPageAdapter
    private val bannerAdapter by fastLazy { BannerAdapter(emptyList()) }

    private val partyViewModel: PartyViewModel by viewModels { PartyViewModelFactory() }

    private var currentParty: UserProfileListResponse? = null

    override fun initViews() {
        super.initViews()
        StatusBarUtil.fitStatusBar(this)
        setContentView(binding.root)

        // Auto-scroll runs every 3000 ms, and the lifecycle observer ties the banner loop to this
        // activity.
        binding.banner.apply {
            setLoopTime(3000)
            addBannerLifecycleObserver(this@PartySquareActivity)
            setBannerRound(ScreenUtil.dpToPx(12f).toFloat())
            setIndicator(CircleIndicator(context))
            setAdapter(bannerAdapter)

            indicator.indicatorConfig.apply {
                setNormalWidth(ScreenUtil.dpToPx(5f))
                setNormalColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_80FFFFFF))
            }

            // Applies to the same indicator config as the block above; the normal width and the
            // height are both 5dp.
            indicator.indicatorConfig.apply {
                setHeight(ScreenUtil.dpToPx(5f))
                setSelectedColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
                setIndicatorSpace(ScreenUtil.dpToPx(6f))
            }

            setOnBannerListener { data, _ ->
                onBannerClick(this, data)
            }
        }

        partyPageAdapter = PartyPageAdapter()

        binding.viewPager.apply {
            adapter = partyPageAdapter
            // The pager does not restore its own page, so the shown page comes only from
            // selectTab.
            isSaveEnabled = false
            (getChildAt(0) as? RecyclerView)?.disableOverScroll()
        }

        binding.tabLayout.setupWithTitles(binding.viewPager, partyPageAdapter, 0)
        selectTab(selectedTab)

        binding.createButton.setOnClickListener {
            showLoading()
            // Loading is hidden on any result, but only Success acts; other results just close the
            // spinner.
            partyViewModel.getPartyActivityOfficialConfig(false).observe(this@PartySquareActivity) {
                hideLoading()
                if (it is Resource.Success) {
                    // The edit screen opens in Create mode only when the server reports a free
                    // activity slot; otherwise a limit toast is shown.
                    if (it.data.hasNewActivityChance) {
                        Router
                            .build(this@PartySquareActivity, "/party/edit_party")
                            .putExtra("extra_edit_type", PartyEditType.Create.type)
                            .navigate()
                    } else {
                        ToastUtil.show(ResourceUtil.getString(R.string.party_create_activity_limit))
                    }
                }
            }
        }

        binding.rewardButton.setOnClickListener {
            showRewardDialog(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // If the view model or the map entry is null, nothing is observed and the banner keeps its
        // layout visibility; an empty list hides it.
        bannerViewModel?.bannersLDMap?.get(BannerType.ACTIVITY_SQUARE_TOP_BANNER)?.observe(this@PartySquareActivity) {
            if (it.isEmpty()) {
                binding.banner.visibility = View.GONE
            } else {
                binding.banner.visibility = View.VISIBLE
                bannerAdapter.setDatas(it)
            }
        }
    }

    private fun showRewardDialog(view: View) {
        // The dialog opens only after loadData has received a successful config.
        val party = this@PartySquareActivity.currentParty ?: return
        // With rewards ["A", "B"], the message is the title text, then "\n1.A", then "\n2.B".
        val info = buildString {
            append(ResourceUtil.getString(R.string.party_activity_reward_title))
            party.rewards.forEachIndexed { index, s ->
                append('\n')
                append("${index + 1}.")
                append(s)
            }
        }
        CommonDialog.Builder()
            .headerIconUri(getPartyDialogHeaderImage())
            .title(party.title)
            .titleColor(com.lanlatix.weparty.R.color.color_FFFF8811)
            .messageGravity(Gravity.START)
            .message(info)
            .cancelable(false)
            .build()
            .show(supportFragmentManager)
    }

    override fun injectParams() {
        super.injectParams()
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        bannerViewModel?.getBanners(listOf(BannerType.ACTIVITY_SQUARE_TOP_BANNER))

        // Caches the party that the reward button needs; failures leave currentParty unchanged.
        partyViewModel.getPartyActivityOfficialConfig(false).observe(this) {
            if (it is Resource.Success) {
                currentParty = it.data.party
            }
        }
    }

    /**
     * Reads selectedTab from the new intent, applies it and reloads the party data when the
     * activity is brought back with a new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-runs the extras binding so that selectedTab can change before it is applied.
        Router.inject(this)
        selectTab(selectedTab)
        partyViewModel.getPartyActivityList()
    }

    private fun selectTab(tab: Int?) {
        // A null tab leaves the pager on its current page.
        if (tab == null) return
        binding.viewPager.currentItem = tab
    }

    private inner class PartyPageAdapter : BaseFragmentStateAdapter(this@PartySquareActivity) {
        override fun getItemCount(): Int = 2

        /**
         * Position 0 gives the square page; every other position gives the subscription page.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                PartySquareFragment()
            } else {
                SubscriptionPartyFragment()
            }
        }

        override fun getPageTitle(position: Int): String {
            return if (position == 0) {
                ResourceUtil.getString(R.string.party_square)
            } else {
                ResourceUtil.getString(R.string.party_subscription)
            }
        }
    }

    /**
     * Resolved on first use, which happens in observeViewModel or loadData even though it is
     * declared here.
     */
    private val bannerViewModel by fastLazy { OperationManager.getBannerViewModel(this) }

    /**
     * Nothing happens if the item is not a BannerItem, its url is empty, or no activity is found
     * for the banner view.
     */
    private fun onBannerClick(banner: Banner<*, *>, data: Any?) {
        val bannerItem = data as? BannerItem ?: return
        if (bannerItem.url.isEmpty()) return
        val contextHolder = banner.findActivity() ?: return
        openLink(contextHolder, bannerItem.url)
    }
}
