/*
 * Binds an order history placeholder: the layout's root is a single TextView, which gets one of
 * two strings chosen by the item's type.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.OrderHistoryListErrorEmptyType
import model.ErrorEmptyItem

/**
 * The placeholder row of an order history list: no records, or the list failed to load.
 */
class ErrorEmptyItemBinder : ItemViewBinder<ErrorEmptyItem, ErrorEmptyItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The layout's root must be a TextView; otherwise this cast throws.
        return ViewHolder(inflater.inflate(R.layout.item_store_list_error, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ErrorEmptyItem) {
        holder.text.setText(
            when (item.type) {
                OrderHistoryListErrorEmptyType.ListEmpty -> R.string.wallet_history_empty
                OrderHistoryListErrorEmptyType.NetError -> R.string.wallet_net_error
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
