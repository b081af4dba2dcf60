/*
 * Binds any item type T to the static item_list_empty layout. The row shows nothing from the item,
 * so binding does nothing and the holder is a plain view holder.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.R

/** Draws a list's "nothing found" row; the item itself carries nothing to show. */
class EmptyItemViewBinder<T> : ItemViewBinder<T, EmptyItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_list_empty, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: T) = Unit

    /**
     * Holds only the inflated row; no child views are looked up.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
