/*
 * Runs a help screen whose ViewPager2 holds either one page (how to play) or two pages (gift
 * record, then how to play). loadData asks the view model whether gift records are available, and
 * the observer in observeViewModel does the rest. It sets itemCount and the two page indices,
 * shows or hides the gift record tab, and refreshes the adapter. The inner adapter reads those
 * activity fields directly, so they must be set before it is notified. Tab clicks and page swipes
 * both go through the indices, and updateTabSelection moves the underline and flips the arrow.
 */
package com.lanlatix.weparty.roomtask.help

import viewext.hide
import viewext.show
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.roomtask.help.viewmodel.RoomTaskHelpViewModel
import databinding.RoomTaskHelpBinding
import statusbar.StatusBarUtil

class RoomTaskHelpActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { RoomTaskHelpBinding.inflate(layoutInflater) }
    private val pagerAdapter: RoomPagerAdapter =
        RoomPagerAdapter()
    private val viewModel: RoomTaskHelpViewModel by viewModels()
    /**
     * Holds the last value from giftRecordAvailable; the page callback, item ids and containsItem
     * all branch on it.
     */
    private var giftRecordVisible: Boolean = false
    //Tabs 总数
    private var itemCount: Int = 1

    //GiftRecord  在 Tabs 里面的position
    private var giftRecordIndex = -1

    //How To PlayRecord 在 Tabs 里面的position
    private var howToPlayIndex = 0

    override fun initView() {
        StatusBarUtil.setupStatusBar(this)
        setContentView(binding.root)
        // Push the top bar below the status bar
        val clpNavHost = binding.topBar.layoutParams as ConstraintLayout.LayoutParams
        clpNavHost.topMargin = StatusBarUtil.statusBarHeight(this) + ScreenUtil.dp(20f)
        binding.topBar.layoutParams = clpNavHost
        //顶部状态栏透明模式
        binding.topBar.setToTransparentMode()
        binding.topBar.setTitleTextColor(R.color.color_FFFFFF)
        binding.clGiftRecord.setOnClickListener {
            binding.viewPager.setCurrentItem(giftRecordIndex, true)
        }
        binding.clHowToPlay.setOnClickListener {
            binding.viewPager.setCurrentItem(howToPlayIndex, true)
        }
        // With a single tab the underline never changes, so selection is only updated while the
        // gift record tab exists.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (giftRecordVisible) {
                    updateTabSelection(position)
                }
            }
        })

        binding.viewPager.adapter = pagerAdapter
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The fields are assigned before notifyDataSetChanged because the adapter reads itemCount
        // and giftRecordVisible during that refresh.
        viewModel.giftRecordAvailable.observe(this) {
            giftRecordVisible = it
            if (it) {
                binding.clGiftRecord.show()
                binding.clSpace.hide()
                itemCount = 2
                giftRecordIndex = 0
                howToPlayIndex = 1
            } else {
                binding.clGiftRecord.hide()
                binding.clSpace.show()
                itemCount = 1
                giftRecordIndex = -1
                howToPlayIndex = 0
                // With no gift record tab, the arrow is fixed once here: 180 in left-to-right
                // layouts and 0 in right-to-left, the same value updateTabSelection gives the gift
                // record tab.
                binding.ivArrow.rotationY = if (ScreenUtil.isRtl()) 0f else 180f
            }
            pagerAdapter.notifyDataSetChanged()

            if (giftRecordVisible) {
                // Posted so the jump to page 0 runs after the pager has taken in the new item
                // count; the gift record underline is then shown.
                binding.viewPager.post {
                    binding.viewPager.setCurrentItem(giftRecordIndex)
                    updateTabSelection(giftRecordIndex)
                }
            }
        }
    }

    override fun initComponent() {
        super.initComponent()
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()
        viewModel.checkGiftRecordAvailable()
    }

    /**
     * Any position other than giftRecordIndex counts as how to play; for example, position 1 with
     * two tabs shows the how-to-play underline and sets rotation 0 in left-to-right layouts.
     */
    private fun updateTabSelection(position: Int) {
        if (position == giftRecordIndex) {
            binding.ivArrow.rotationY = if (ScreenUtil.isRtl()) 0f else 180f
            binding.vTabGiftRecordBottom.show()
            binding.vTabHowToPlayBottom.hide()
        } else {
            binding.ivArrow.rotationY = if (ScreenUtil.isRtl()) 180f else 0f
            binding.vTabGiftRecordBottom.hide()
            binding.vTabHowToPlayBottom.show()
        }
    }

    inner class RoomPagerAdapter() : FragmentStateAdapter(
        this@RoomTaskHelpActivity
    ) {
        override fun getItemCount(): Int = this@RoomTaskHelpActivity.itemCount
        /**
         * With two tabs the ids are 0 and 1; with one tab the id is 10.
         */
        override fun getItemId(position: Int): Long {
            // Separate id ranges per mode so fragments are recreated when the tabs change
            if (giftRecordVisible) {
                return position.toLong()
            } else {
                return (10 + position).toLong()
            }
        }

        /**
         * Must accept exactly the ids getItemId currently returns, so that fragments kept under
         * ids from the other mode are dropped.
         */
        override fun containsItem(itemId: Long): Boolean {
            return if (giftRecordVisible) {
                (0 <= itemId && itemId < itemCount)
            } else {
                (10 <= itemId && itemId < 10 + itemCount)
            }
        }

        /**
         * With one tab, giftRecordIndex is -1 and howToPlayIndex is 0, so position 0 yields
         * HowToPlayFragment; positions below itemCount never reach the else branch.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                giftRecordIndex -> {
                    GiftRecordFragment()
                }

                howToPlayIndex -> {
                    HowToPlayFragment()
                }

                else -> {
                    GiftRecordFragment()
                }
            }

        }

    }

    companion object
}
