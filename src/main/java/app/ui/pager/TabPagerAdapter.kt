/*
 * Backs a ViewPager2 with a list of Tab entries. Each tab's title resource id doubles as its
 * stable item id. Fragments built by createFragment are cached by position so callers can look
 * them up. Replacing the tabs clears that cache and refreshes the whole adapter.
 */
package app.ui.pager

import android.annotation.SuppressLint
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter : FragmentStateAdapter {

    constructor(fragment: Fragment) : super(fragment)
    constructor(fragment: Fragment, tabs: List<Tab>) : super(fragment) {
        this.tabs = tabs
    }

    constructor(fragmentActivity: FragmentActivity, tabs: List<Tab>) : super(fragmentActivity) {
        this.tabs = tabs
    }

    /**
     * Secondary constructor bodies run after this initializer, so any list passed to them replaces
     * this default.
     */
    private var tabs: List<Tab> = mutableListOf()

    /**
     * The cache holds only fragments this adapter created. findFragment returns null for positions
     * that have not been created yet.
     */
    private val fragmentCache = SparseArray<Fragment>()

    fun <T : Fragment> findFragment(position: Int, clazz: Class<T>): T? {
        val fragment = fragmentCache[position]
        return if (clazz.isInstance(fragment)) clazz.cast(fragment) else null
    }

    fun getTab(position: Int) = tabs[position]

    @SuppressLint("NotifyDataSetChanged")
    fun setTabs(tabs: List<Tab>) {
        this.tabs = tabs
        // Cleared because the cached positions no longer match the new tabs.
        fragmentCache.clear()
        notifyDataSetChanged()
    }

    /**
     * Two tabs sharing a title resource would produce the same id.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabs.firstOrNull { it.titleResId.toLong() == itemId } != null
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = tabs[position].instance.invoke()
        fragmentCache.put(position, fragment)
        return fragment
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long {
        return tabs[position].titleResId.toLong()
    }
}
