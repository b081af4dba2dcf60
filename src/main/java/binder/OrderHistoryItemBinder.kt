package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import model.OrderHistoryItem

/**
 * One row of the recharge or diamond history: a recharge shows its pay channel and the coins it gave, a diamond
 * record the user it concerns and the diamonds it moved; both show when.
 */
class OrderHistoryItemBinder : ItemViewBinder<OrderHistoryItem, OrderHistoryItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_wallet_record, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderHistoryItem) {
        val recharge = item.recharge
        if (recharge != null) {
            holder.title.text = recharge.paymentType
            holder.amount.text = "+${recharge.goldCoins}"
            holder.time.text = formatRecordTime(recharge.ts)
        } else {
            val transfer = item.transfer
            holder.title.text = item.user?.name.orEmpty()
            holder.amount.text = transfer?.amount?.toString().orEmpty()
            holder.time.text = transfer?.let { formatRecordTime(it.ts) }.orEmpty()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val amount: TextView = view.findViewById(R.id.tv_amount)
        val time: TextView = view.findViewById(R.id.tv_time)
    }
}
