/*
 * Brings the RecyclerView pattern to PagerAdapter: instantiateItem creates a holder, attaches its
 * view, binds it and returns the holder as the page's key; destroyItem and isViewFromObject then
 * reach the view through that key.
 */
package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** A ViewPager adapter whose pages are view holders, created and bound per page as a RecyclerView adapter does. */
abstract class ViewHolderPagerAdapter<VH : ViewHolderPagerAdapter.ViewHolder> : PagerAdapter() {

    open class ViewHolder(val itemView: View)

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int)

    abstract fun getItemCount(): Int

    override fun getCount(): Int = getItemCount()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // viewType is always 0, and no holder pool is kept, so each page gets a fresh holder.
        val holder = onCreateViewHolder(container, 0)
        container.addView(holder.itemView)
        onBindViewHolder(holder, position)
        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as ViewHolder).itemView)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as ViewHolder).itemView === view
}
