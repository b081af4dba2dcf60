/*
 * Supplies a ViewPager2 with one fragment per tab from a TabSource. Pages are keyed by the hash of
 * the tab's type, with 0 used when the tab or its type is null. Item ids, containsItem and the
 * fragment tag lookup all rely on that same key.
 */
package com.lanlatix.weparty.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.widget.EmptyFragment
import com.lanlatix.weparty.ui.tab.TabSource

class HomePagerAdapter(
    val tabs: TabSource,
    val fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private fun findFragment(position: Int): BaseFragment? {
        // FragmentStateAdapter tags the fragments it adds as "f" plus the item id, so this finds
        // an existing page in the host's child manager.
        return fragment.childFragmentManager.findFragmentByTag("f${getItemId(position)}") as BaseFragment?
    }

    /**
     * An id is kept only if some current tab's type hashes to it; a null tab or null type matches
     * only id 0.
     */
    override fun containsItem(itemId: Long): Boolean = tabs.getTabs().any { (it?.type?.hashCode()?.toLong() ?: 0L) == itemId }

    override fun createFragment(position: Int): Fragment {
        val existing = findFragment(position)
        if (existing != null) {
            // A fragment for this page is already attached: it is removed before it is handed back
            fragment.childFragmentManager.beginTransaction().remove(existing).commitNow()
            return existing
        }
        // A missing tab or a null fragmentBuilder falls back to an EmptyFragment page.
        return tabs.getTab(position)?.run {
            fragmentBuilder?.invoke()
        } ?: EmptyFragment()
    }

    override fun getItemCount(): Int = tabs.getCount()

    override fun getItemId(position: Int): Long = tabs.getTab(position)?.type?.hashCode()?.toLong() ?: 0L

    companion object
}
