/*
 * Binds the backpack placeholder. It uses the same TextView-rooted layout as the wallet's
 * placeholder, but takes its strings from the backpack module.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.backpack.R
import com.lanlatix.weparty.backpack.data.BackpackListErrorEmptyType
import item.ErrorEmptyItem

/**
 * The placeholder row of the backpack: nothing held, or the list failed to load.
 */
class ErrorItemBinder : ItemViewBinder<ErrorEmptyItem, ErrorItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Throws a ClassCastException if the layout's root is not a TextView.
        return ViewHolder(inflater.inflate(R.layout.item_store_list_error, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ErrorEmptyItem) {
        holder.text.setText(
            when (item.type) {
                BackpackListErrorEmptyType.Empty -> R.string.backpack_empty
                BackpackListErrorEmptyType.NetError -> R.string.backpack_net_error
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
