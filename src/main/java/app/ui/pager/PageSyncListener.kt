/*
 * Mirrors one ViewPager onto a linked pager: each scroll of the first pager scrolls the linked one
 * by the same share of its own page stride. When scrolling goes idle, the linked pager snaps to
 * the last selected page.
 */
package app.ui.pager

import androidx.viewpager.widget.ViewPager

class PageSyncListener(private val selfPager: ViewPager, private val linkPager: ViewPager) : ViewPager.OnPageChangeListener {

    private var selectedPosition: Int = 0

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) linkPager.setCurrentItem(selectedPosition)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val mPageMargin = selfPager.pageMargin + selfPager.width
        val mWidth = linkPager.width
        // This converts from the first pager's stride to the linked pager's stride. For example, a
        // self stride of 1000, a link stride of 500, position 2 and offset 300 give 2300*500/1000
        // = 1150.
        val mCurPageOffsetPixels = (position * mPageMargin + positionOffsetPixels) * (mWidth + linkPager.pageMargin) / mPageMargin
        if (linkPager.scrollX != mCurPageOffsetPixels) linkPager.scrollTo(mCurPageOffsetPixels, 0)
    }

    override fun onPageSelected(position: Int) {
        selectedPosition = position
    }
}
