/*
 * Inflates the load-more footer and sets its single text from the LoadMoreItem's flags.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R
import databinding.ItemLoadMoreBinding
import listitem.LoadMoreItem

/** The last row of a paged list: a failed load, more to come, or the end. */
class LoadMoreViewBinder : ItemViewBinder<LoadMoreItem, BindingViewHolder<ItemLoadMoreBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemLoadMoreBinding> =
        BindingViewHolder(ItemLoadMoreBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemLoadMoreBinding>, item: LoadMoreItem) {
        holder.binding.text.setText(
            when {
                // Checked first, so an error wins over hasMore: isError true with hasMore true
                // still reads load failed. Only when neither holds does the row say there is no
                // more.
                item.isError -> R.string.common_load_failed
                item.hasMore -> R.string.common_loading_more
                else -> R.string.common_no_more
            }
        )
    }
}
