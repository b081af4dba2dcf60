/*
 * Hosts a tabbed pager that shows a family's detail page, the family square, or both, depending on
 * whether the user belongs to the family being viewed. loadData fetches either the current user's
 * own family, when familyId is not positive, or the given family. observeViewModel also reacts to
 * the view model's shared family-info LiveData. Both paths end in setHomeMode, which ignores
 * repeated modes and otherwise swaps the adapter's tab list and restyles the top bar. In MY_FAMILY
 * mode, paging between the two tabs toggles between the dark and white top-bar styles, and each
 * tab title is recoloured on selection by matching its text.
 */
package com.lanlatix.weparty.family.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.constant.NotExistFamilyError
import com.lanlatix.weparty.family.detail.FamilyDetailFragment
import com.lanlatix.weparty.family.home.fragment.FamilyOperateFragment
import com.lanlatix.weparty.family.square.FamilySquareFragment
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.common.Result2
import app.common.fastLazy
import databinding.FamilyHomeBinding
import databinding.TabCustomViewBinding
import statusbar.StatusBarUtil
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter
import app.ui.toast.showFailure
import factory.FamilyInfoViewModelFactory
import viewext.gone
import viewext.visible
import app.web.WebUrls

class FamilyHomeActivity : BaseActivity() {

    // 视图绑定（懒加载+ViewBinding.inflate(layoutInflater)）
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FamilyHomeBinding.inflate(layoutInflater) }

    // 家族ID（默认0，表示无家族ID）
    var familyId: Long = 0

    /**
     * The Tab object is built once and reused by every tab list; the lambda reads familyId when it
     * runs, not when the Tab is built.
     */
    private val familyDetailTab by fastLazy {
        Tab(R.string.family_my_family) {
            // 我的家族
            FamilyDetailFragment.newInstance(familyId)
        }
    }

    private val familySquareTab by fastLazy {
        Tab(R.string.family_family_square) {
            // 家族广场
            FamilySquareFragment.newInstance()
        }
    }

    private val familyInfoViewModel: FamilyInfoViewModel by viewModels { FamilyInfoViewModelFactory() }

    // 定义家族页面的模式
    private enum class HomeMode {
        INIT,
        FAMILY_SQUARE,
        MY_FAMILY,
        OTHER_FAMILY
    }

    /**
     * Compared in setHomeMode so that the same mode reported by both loadData and the LiveData
     * observer rebuilds the tabs only once.
     */
    private var homeMode = HomeMode.INIT

    /**
     * Starts with no tabs; only the show* methods fill it, through setTabs.
     */
    private val adapter by fastLazy {
        TabPagerAdapter(this, mutableListOf<Tab>())
    }

    override fun initViews() {
        super.initViews()
        StatusBarUtil.setStatusBarLightContent(this)
        setContentView(binding.root)
        // 顶部栏留出状态栏高度
        (binding.topTab.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            StatusBarUtil.getStatusBarHeight(this)

        binding.childBack.setOnClickListener(::onBackClick)
        binding.viewPager.adapter = adapter

        // 配置Tab自定义视图
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // Only the title colour and marquee change here; the top-bar style follows the page
        // callback below instead.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only MY_FAMILY has two pages: page 0 is the detail tab (dark bar with the more
                // button) and page 1 is the square tab (white bar). The single-page modes keep the
                // style their show* method set.
                if (homeMode == HomeMode.MY_FAMILY) {
                    // 我的家族模式下，切换Tab时更新顶部栏样式
                    when (position) {
                        0 -> {
                            applyBlackTopBarWithMore()
                        }

                        1 -> {
                            applyWhiteTopBar()
                        }
                    }
                }
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Decision table. A null value gives OTHER_FAMILY if familyId > 0, else FAMILY_SQUARE. For
        // a non-null value, a matching id or an unset familyId gives MY_FAMILY; for example,
        // familyId 0 and info id 42 sets familyId to 42. With familyId 7 and info id 42, the
        // result is OTHER_FAMILY.
        familyInfoViewModel.getFamilyInfoLiveData().observe(this) {
            if (it == null) {
                if (familyId > 0) {
                    setHomeMode(HomeMode.OTHER_FAMILY)
                } else {
                    setHomeMode(HomeMode.FAMILY_SQUARE)
                }
            } else {
                if (it.id == familyId || familyId == 0L) {
                    familyId = it.id
                    setHomeMode(HomeMode.MY_FAMILY)
                } else {
                    if (familyId > 0) {
                        setHomeMode(HomeMode.OTHER_FAMILY)
                    } else {
                        setHomeMode(HomeMode.FAMILY_SQUARE)
                    }
                }
            }
        }
    }

    override fun injectParams() {
        super.injectParams()
        Router.inject(this)
    }

    /**
     * 我的家族
     */
    private fun showMyFamily() {
        // The dark bar with the more button fits page 0, the detail tab, which is shown first
        // after the tab list is replaced.
        applyBlackTopBarWithMore()
        binding.tvTitle.gone()
        binding.tabLayout.visible()
        adapter.setTabs(listOf(familyDetailTab, familySquareTab))
    }

    /**
     * 其他家族，只显示家族详情
     */
    private fun showOtherFamily() {
        // Viewing a family the user has not joined: a single detail page with no tab strip and no
        // more button.
        applyBlackTopBarPlain()
        binding.tvTitle.gone()
        binding.tabLayout.gone()
        adapter.setTabs(listOf(familyDetailTab))
    }

    /**
     * 家族广场，只显示家族广场
     */
    private fun showFamilySquare() {
        // 家族广场使用白色顶部栏
        applyWhiteTopBar()
        // With the tab strip hidden, the title text view labels the page instead, in white to
        // match the white-bar style.
        binding.tvTitle.visible()
        binding.tvTitle.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFFF))
        binding.tvTitle.text = ResourceUtil.getString(R.string.family_family_square)
        binding.tabLayout.gone()
        adapter.setTabs(listOf(familySquareTab))
    }

    /**
     * Used both for square-only mode and for page 1 of MY_FAMILY. Listeners are reassigned on
     * every call, which replaces the previous ones.
     */
    private fun applyWhiteTopBar() {
        StatusBarUtil.setStatusBarLightContent(this)
        binding.ivMore.gone()
        binding.childBack.setImageResource(com.lanlatix.weparty.R.drawable.commonui_back_white_48_ic)
        // 管理员显示贡献积分入口
        if (familyInfoViewModel.isFamilyAdmin(familyId)) {
            binding.ivScore.visible()
            binding.ivScore.setOnClickListener(::onScoreClick)
        } else {
            binding.ivScore.gone()
        }
        binding.ivHelp.visible()
        binding.ivHelp.setOnClickListener(::onHelpClick)
    }

    /**
     * Dark status-bar content and back icon, with the more button opening FamilyOperateFragment;
     * score and help are hidden.
     */
    private fun applyBlackTopBarWithMore() {
        StatusBarUtil.setStatusBarDarkContent(this)
        binding.ivScore.gone()
        binding.ivHelp.gone()
        binding.childBack.setImageResource(com.lanlatix.weparty.R.drawable.commonui_back_black_48_ic)
        binding.ivMore.visible()
        binding.ivMore.setImageResource(com.lanlatix.weparty.R.drawable.common_top_bar_more_24_ic)
        binding.ivMore.setOnClickListener(::onMoreClick)
    }

    /**
     * Same dark styling as applyBlackTopBarWithMore but with no more button, so no family actions
     * are offered.
     */
    private fun applyBlackTopBarPlain() {
        StatusBarUtil.setStatusBarDarkContent(this)
        binding.ivScore.gone()
        binding.ivHelp.gone()
        binding.childBack.setImageResource(com.lanlatix.weparty.R.drawable.commonui_back_black_48_ic)
        binding.ivMore.gone()
    }

    /**
     * 配置Tab自定义视图
     * @param tab Tab对象
     * @param position 当前Tab位置（0为第一个Tab）
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // 使用ViewBinding绑定自定义布局
        val tabBinding = TabCustomViewBinding.inflate(
            LayoutInflater.from(this), null, false
        )
        // 设置自定义视图
        tab.customView = tabBinding.root
        // 初始化Tab样式（第一个Tab默认选中）
        val isSelected = position == 0
        // Reads the title from the adapter's current list, so position must lie within the tabs
        // last passed to setTabs.
        val title = adapter.getTab(position).titleResId
        updateTabView(tab, isSelected, ResourceUtil.getString(title))
    }

    /**
     * A null title keeps the existing text, which is how the selection listener calls it. The tab
     * is identified by comparing its shown text with the two title strings. For My Family, the
     * colour is 222222 when selected and 80FFFFFF when not; for Square, it is FFFFFF when selected
     * and FFAAAAAA when not. Text matching neither keeps its colour, and only the marquee changes.
     */
    fun updateTabView(tab: TabLayout.Tab, isSelected: Boolean, title: String? = null) {
        val customView = tab.customView ?: return
        val tabBinding = TabCustomViewBinding.bind(customView)

        title?.let {
            tabBinding.childTitle.text = it
        }
        if (isSelected) {
            // 选中文本
            tabBinding.childTitle.setMarqueeEnable(true, TextUtils.TruncateAt.END)
            if (tabBinding.childTitle.text == ResourceUtil.getString(R.string.family_my_family)) {
                tabBinding.childTitle.setTextColor(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_222222)
                )
            } else if (tabBinding.childTitle.text == ResourceUtil.getString(R.string.family_family_square)) {
                tabBinding.childTitle.setTextColor(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFFF)
                )
            }
        } else {
            // 未选中文本
            tabBinding.childTitle.setMarqueeEnable(false, TextUtils.TruncateAt.END)
            if (tabBinding.childTitle.text == ResourceUtil.getString(R.string.family_my_family)) {
                tabBinding.childTitle.setTextColor(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_80FFFFFF)
                )
            } else if (tabBinding.childTitle.text == ResourceUtil.getString(R.string.family_family_square)) {
                tabBinding.childTitle.setTextColor(
                    ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFAAAAAA)
                )
            }
        }
    }

    /**
     * Returns early on an unchanged mode, so switching to the same mode never resets the tabs or
     * the top bar.
     */
    private fun setHomeMode(mode: HomeMode) {
        if (homeMode == mode) {
            return
        }
        homeMode = mode
        when (homeMode) {
            HomeMode.MY_FAMILY -> {
                showMyFamily()
            }

            HomeMode.OTHER_FAMILY -> {
                showOtherFamily()
            }

            HomeMode.FAMILY_SQUARE -> {
                showFamilySquare()
            }

            else -> {}
        }
    }

    override fun loadData() {
        super.loadData()
        // A non-positive id means no family was requested, so the current user's own family is
        // looked up instead.
        if (familyId <= 0L)
            familyInfoViewModel.getUserFamilyInfo(ProfileManager.Defaults.getCurrentUid()).observe(this) {
                when (it) {
                    is Result2.Success -> {
                        // Stores the found id before switching modes, so the detail tab factory
                        // and the admin check use it.
                        familyId = it.data.id
                        setHomeMode(HomeMode.MY_FAMILY)
                    }

                    is Result2.Failure -> {
                        // Not belonging to any family is a normal case: it shows the square
                        // silently. Any other failure only shows a message and leaves the mode
                        // unchanged.
                        if (it.error is NotExistFamilyError) {
                            setHomeMode(HomeMode.FAMILY_SQUARE)
                        } else {
                            showFailure(it)
                        }
                    }

                    else -> {}
                }
            }
        else {
            familyInfoViewModel.getFamilyInfo(familyId, emptyList()).observe(this) {
                when (it) {
                    is Result2.Success -> {
                        // isJoined decides between the two-tab own-family view and the single
                        // detail page.
                        val targetMode = if (it.data.isJoined()) {
                            HomeMode.MY_FAMILY
                        } else {
                            HomeMode.OTHER_FAMILY
                        }
                        setHomeMode(targetMode)
                    }

                    is Result2.Failure -> {
                        // For a requested family that does not exist, the code falls back to the
                        // square and still shows the failure message. Other failures only show the
                        // message.
                        if (it.error is NotExistFamilyError) {
                            setHomeMode(HomeMode.FAMILY_SQUARE)
                        }
                        showFailure(it)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onScoreClick(view: View) {
        // Reachable only from the score icon, which applyWhiteTopBar shows only to family admins.
        Router.build(this, "/family/my_contribute_score").navigate()
    }

    private fun onHelpClick(view: View) {
        Router.build(this, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.familyRuleUrl).navigate()
    }

    private fun onMoreClick(view: View) {
        val fragmentManager = supportFragmentManager
        val arguments = Bundle()
        // The dialog receives the family through its arguments under "family_id", using the
        // current familyId.
        arguments.putLong("family_id", familyId)
        // Created through its no-argument constructor by reflection and cast to BaseDialogFragment
        // so it can be shown with the fragment manager.
        val fragment = FamilyOperateFragment::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = arguments
        fragment.show(fragmentManager)
    }
}
