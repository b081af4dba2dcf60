/*
 * Shows the exchange list's placeholder row. The layout item_store_list_error is itself a
 * TextView, and onBindViewHolder picks its string from the ErrorEmptyItem's type.
 */
package exchangebinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.ExchangeListErrorEmptyType
import exchange.ErrorEmptyItem

/**
 * The placeholder row of the diamond exchange list: exchange off, no options, or the list failed to load.
 */
class ExchangeErrorEmptyBinder : ItemViewBinder<ErrorEmptyItem, ExchangeErrorEmptyBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The cast requires the layout's root to be a TextView; any other root throws
        // ClassCastException here.
        return ViewHolder(inflater.inflate(R.layout.item_store_list_error, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ErrorEmptyItem) {
        // The when has no else branch, so it must cover every ExchangeListErrorEmptyType; a new
        // type does not compile until it is given a string.
        holder.text.setText(
            when (item.type) {
                ExchangeListErrorEmptyType.DisableExchange -> R.string.wallet_exchange_disabled
                ExchangeListErrorEmptyType.ExchangeListEmpty -> R.string.wallet_exchange_list_empty
                ExchangeListErrorEmptyType.NetError -> R.string.wallet_net_error
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
