/*
 * Shows a swipeable full-screen pager of videos, one VideoPreviewFragment per VideoItem, with a
 * one-based page counter and a report button. onCreate builds everything from videos, currentIndex
 * and ownerUid, so Router.inject in initData must already have filled them from the intent. The
 * adapter and the counter both read the null-safe videoList, so a missing list yields no pages.
 */
package com.lanlatix.weparty.image.preview

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.image.data.VideoItem
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import previewbinding.VideoPreviewBinding
import statusbar.StatusBarUtil

class VideoPreviewActivity : BaseActivity()  {
    // Filled from the intent extras by VideoPreviewActivity_IBinder.
    var videos: ArrayList<VideoItem>? = null

    /**
     * Page to open first; 0 opens the first video.
     */
    var currentIndex: Int = 0

    /**
     * Uid of the videos' owner; 0 means unknown and hides the report button.
     */
    var ownerUid: Long = 0L

    private val binding: VideoPreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        VideoPreviewBinding.inflate(layoutInflater)
    }
    private lateinit var adapter: VideoPreviewPagerAdapter

    override fun onCreate() {
        StatusBarUtil.setup(this)
        setStatusBarColor(R.color.black)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        adapter = VideoPreviewPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The counter is one-based: position 0 of 3 videos shows "1/3".
                binding.indexText.text = "${position + 1}/${videoList.size}"
            }
        })
        // setCurrentItem(0) on a fresh pager does not change page, so onPageSelected never writes
        // the counter here.
        if (currentIndex == 0) {
            binding.indexText.text = "1/${videoList.size}"
        }
        binding.viewPager.setCurrentItem(currentIndex)
        // Reporting is offered only for a known owner who is not the current user.
        binding.reportView.isVisible = ownerUid != 0L && ownerUid != ProfileManager.getMyUid()
        binding.reportView.setOnClickListener {
            // Reports from this screen use the same IMAGE_PREVIEW source as the image preview.
            UserProtectModule.openReportPage(ownerUid, ReportFrom.IMAGE_PREVIEW)
        }
    }

    override fun initData() {
        super.initData()
        Router.inject(this)
    }

    /**
     * A null videos list reads as empty, so getCount returns 0 and no fragment is created.
     */
    private val videoList: List<VideoItem>
        get() = this.videos?:arrayListOf()

    /**
     * Only the visible page's fragment is resumed; neighbouring pages are kept at most started.
     */
    private inner class VideoPreviewPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = videoList.size

        override fun getItem(position: Int): Fragment {
            return VideoPreviewFragment.newInstance(videoList[position])
        }

    }
}
