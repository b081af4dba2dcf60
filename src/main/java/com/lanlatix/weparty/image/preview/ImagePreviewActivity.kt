/*
 * Shows a swipeable full-screen pager of images, one ImagePreviewFragment per URL, with a
 * one-based page counter and a report button. onCreate builds everything from images, currentIndex
 * and ownerUid, so Router.inject in initData must already have filled them from the intent. The
 * adapter and the counter both read the null-safe imageList, so a missing list simply yields no
 * pages.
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
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import previewbinding.ImagePreviewBinding
import statusbar.StatusBarUtil

class ImagePreviewActivity : BaseActivity() {

    // Filled from the intent extras by ImagePreviewActivity_IBinder.
    var images: ArrayList<String>? = null

    /**
     * Page to open first; 0 opens the first image.
     */
    var currentIndex: Int = 0

    /**
     * Uid of the images' owner; 0 means unknown and hides the report button.
     */
    var ownerUid: Long = 0L

    private val binding: ImagePreviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ImagePreviewBinding.inflate(layoutInflater)
    }
    private lateinit var adapter: ImagePreviewPagerAdapter

    override fun onCreate() {
        StatusBarUtil.setup(this)
        setStatusBarColor(R.color.black)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        adapter = ImagePreviewPagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The counter is one-based: position 2 of 5 images shows "3/5".
                binding.indexText.text = "${position + 1}/${imageList.size}"
            }

        })
        // setCurrentItem(0) on a fresh pager does not change page, so onPageSelected never writes
        // the counter; other start indices get it from the listener.
        if (currentIndex == 0) {
            binding.indexText.text = "1/${imageList.size}"
        }
        binding.viewPager.setCurrentItem(currentIndex)
        // Reporting is offered only for a known owner who is not the current user.
        binding.reportView.isVisible = ownerUid != 0L && ownerUid != ProfileManager.getMyUid()

        binding.reportView.setOnClickListener {
            UserProtectModule.openReportPage(ownerUid, ReportFrom.IMAGE_PREVIEW)
        }
    }

    override fun initData() {
        super.initData()
        Router.inject(this)
    }

    /**
     * A null images list reads as empty, so getCount returns 0 and no fragment is created.
     */
    private val imageList: List<String>
        get() = this.images?:arrayListOf()

    /**
     * With this behavior only the visible page's fragment is resumed, while neighbouring pages are
     * kept at most started.
     */
    private inner class ImagePreviewPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = imageList.size

        override fun getItem(position: Int): Fragment {
            return ImagePreviewFragment.newInstance(imageList[position])
        }

    }
}
