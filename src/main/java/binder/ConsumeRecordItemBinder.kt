/*
 * Binds a ConsumeRecordItem to the shared wallet record layout. The file also defines
 * formatRecordTime, which the family contribution and order history binders reuse.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.wallet.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import model.ConsumeRecordItem

/**
 * One row of the coin spending history: what was bought, the coins it took, and when.
 */
class ConsumeRecordItemBinder : ItemViewBinder<ConsumeRecordItem, ConsumeRecordItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_wallet_record, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ConsumeRecordItem) {
        val record = item.record
        holder.title.text = record.productName.orEmpty()
        // Spending is always shown as negative, so an amount of 50 reads "-50".
        holder.amount.text = "-${record.amount}"
        // recordTs is read as epoch milliseconds and formatted in the device's default locale.
        holder.time.text = formatRecordTime(record.recordTs)
    }

    /**
     * The three texts are looked up once per holder rather than on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val amount: TextView = view.findViewById(R.id.tv_amount)
        val time: TextView = view.findViewById(R.id.tv_time)
    }
}

/** A record's time (ms) as the history rows show it. */
internal fun formatRecordTime(ts: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ts))
