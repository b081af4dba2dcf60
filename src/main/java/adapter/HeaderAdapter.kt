/*
 * Wraps a multi-item adapter so that, once a header view is set, position 0 shows that view and
 * every later position maps to the wrapped data at position - 1. getItemCount adds one slot,
 * getItemViewType reports VIEW_TYPE_HEADER for position 0, onCreateViewHolder returns a
 * HeaderViewHolder around the stored view, and both bind overloads skip the header and pass the
 * shifted position down. When attached to a GridLayoutManager, the span lookup is replaced so the
 * header takes OooOO0O() spans while other positions use the lookup that was installed before.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ViewBinding
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiItemAdapter

class HeaderAdapter(
    context: Context,
    fragment: Fragment? = null
) : MultiItemAdapter(context, fragment) {

    /** 头部View */
    private var headerView: View? = null

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int, payloads: List<Any>) {
        if (headerView != null) {
            // The header view is supplied already built, so nothing is bound for it.
            if (getItemViewType(position) == VIEW_TYPE_HEADER) return
            // Shifts by one, so adapter position 1 binds base item 0.
            super.onBindViewHolder(holder, position - 1, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        if (headerView != null) {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) return
            super.onBindViewHolder(holder, position - 1)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<out SpanSizeLookup, out ViewBinding> {
        if (viewType == VIEW_TYPE_HEADER) {
            // Only returns the header holder when a view is stored; otherwise even the header type
            // falls through to the base class.
            headerView?.let { return HeaderViewHolder(it) }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Wraps the stored view as is; bind does nothing, so the header is shown exactly as supplied.
     */
    class HeaderViewHolder(headerView: View) : BaseViewHolder<SpanSizeLookup, ViewBinding>({ headerView }) {
        override fun bind(data: SpanSizeLookup, position: Int) {}
    }

    /**
     * 设置顶部视图
     */
    fun setHeaderView(headerView: View) {
        this.headerView = headerView
        // Reports the new slot at position 0 so the existing rows are shifted down by one.
        notifyItemInserted(0)
    }

    override fun getItemCount(): Int {
        // For example, 5 base items with a header set gives 6.
        return super.getItemCount() + if (headerView == null) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (headerView != null) {
            if (position == 0) VIEW_TYPE_HEADER else super.getItemViewType(position - 1)
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Captured before replacement so that non-header positions still delegate to the
            // lookup that was in place.
            val spanLookup = layoutManager.OooOOOO()
            // the header spans the whole row, other items keep the previous lookup
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == VIEW_TYPE_HEADER) layoutManager.OooOO0O() else spanLookup.getSpanSize(position)
                }
            })
        }
    }

    companion object {
        const val VIEW_TYPE_HEADER = 0
    }
}
