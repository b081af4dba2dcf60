/*
 * Renders the placeholder row of the coin product list as one TextView. The message depends on the
 * ErrorItem's type: an empty list, a network failure, or no supported pay channel.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.RechargeListErrorEmptyType
import model.ErrorItem

/**
 * The placeholder row of the coin product list: no products, the list failed to load, or the pay channel is unsupported.
 */
class RechargeErrorItemBinder : ItemViewBinder<ErrorItem, RechargeErrorItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The layout's root must be a TextView, or this cast throws.
        return ViewHolder(inflater.inflate(R.layout.item_store_list_error, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ErrorItem) {
        holder.text.setText(
            when (item.type) {
                RechargeListErrorEmptyType.RechargeListEmpty -> R.string.wallet_recharge_list_empty
                RechargeListErrorEmptyType.NetError -> R.string.wallet_net_error
                // GoogleNoInstall is shown with the general pay-channel-unsupported text.
                RechargeListErrorEmptyType.GoogleNoInstall -> R.string.wallet_pay_channel_unsupported
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
