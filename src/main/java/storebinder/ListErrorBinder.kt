/*
 * Binds the single placeholder row of a store list to a TextView. Its text is chosen from the
 * item's StoreListErrorEmptyType: an empty-list message or a network-error message.
 */
package storebinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.data.StoreListErrorEmptyType
import storeitem.ListErrorItem

/**
 * The placeholder row of a store list: nothing on sale, or the list failed to load.
 */
class ListErrorBinder : ItemViewBinder<ListErrorItem, ListErrorBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The layout's root must itself be a TextView; any other root type makes this cast throw.
        return ViewHolder(inflater.inflate(R.layout.item_store_list_error, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ListErrorItem) {
        holder.text.setText(
            when (item.type) {
                StoreListErrorEmptyType.ListEmpty -> R.string.store_list_empty
                StoreListErrorEmptyType.NetError -> R.string.store_net_error
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
